/*
 * Parses provinces with their city names and wraps each city so it can reach its province.
 */
package com.priratra.finance.response;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class ExchangeBankProvinceResponse extends BaseResponse {

    public List<ProvinceVo> data;

    public static class ProvinceVo {

        public String province;

        public List<CityVO> cityList;

        /**
         * fastjson calls this with the province and the raw city strings; cityList is never null,
         * staying empty when cities is null.
         */
        @JSONCreator
        public ProvinceVo(@JSONField(name = "province") String province, @JSONField(name = "cityList") List<String> cities) {
            this.province = province;
            this.cityList = new ArrayList<ExchangeBankProvinceResponse.ProvinceVo.CityVO>();
            if (cities != null) {
                for (String cityName : cities) {
                    this.cityList.add(new CityVO(cityName));
                }
            }
        }

        /**
         * Non-static, so each city reads the province of the ProvinceVo that created it.
         */
        public class CityVO {

            private String city;

            public CityVO(String city) {
                this.city = city;
            }

            public String getCity() {
                return city;
            }

            public String getProvince() {
                return ProvinceVo.this.province;
            }
            
            /**
             * Joins with one space: province "P" and city "C" give "P C".
             */
            public String getProvinceCityString() {
                return getProvince() + " " + getCity();
            }
        }
    }
}
