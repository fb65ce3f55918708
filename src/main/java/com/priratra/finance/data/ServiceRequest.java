/*
 * Base request carrying a ServiceMap; the two nested subclasses add either a product-id parameter
 * or a product-list parameter.
 */
package com.priratra.finance.data;

import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.ProductIdParam;
import com.priratra.finance.param.ProductListParam;

public class ServiceRequest {

	public ServiceMap serviceMap;

	public static class ProductIdRequest extends ServiceRequest {

		public ProductIdParam productIdParam;
	}

	public static class ProductListRequest extends ServiceRequest {

		public ProductListParam productListParam;
	}
}
