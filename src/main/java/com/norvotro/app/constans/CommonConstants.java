/*
 * Shared codes for goods on-shelf and off-shelf status, single or multiple spec type, and success
 * and failure results, plus a bucket name.
 */
package com.norvotro.app.constans;

public interface CommonConstants {

    final Integer GOODS_STATUS_PUTAWAY = 10;     //   上架:
    final Integer GOODS_STATUS_SOLD_OUT = 20;     //   下架
    final Integer SPEC_TYPE_SINGLETON = 1;     //   单规格:1
    final Integer SPEC_TYPE_MULTITON = 2;     //   多规格:2
    final String BUCKET_NAME="sunday";

    final Integer SUCCESS = 0;



    final Integer FAIL = 1;


    int ENABLED = 1;


}
