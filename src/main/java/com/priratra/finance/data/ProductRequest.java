package com.priratra.finance.data;

import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.ProductIdParam;
import com.priratra.finance.param.ProductListParam;

/**
 * Base carrying the ServiceMap; subclasses add either an id or a list parameter, all public and
 * initially null.
 */
public class ProductRequest {
	
	public ServiceMap httpClient;
	
	
	/**
	 * Request carrying a product id.
	 */
	public static class ProductIdRequest extends ProductRequest {
		public ProductIdParam idParam;
	}
	
	/**
	 * Request carrying product list parameters.
	 */
	public static class ProductListRequest extends ProductRequest {
		public ProductListParam listParam;
		
	}
}
