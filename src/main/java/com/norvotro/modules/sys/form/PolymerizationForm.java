/*
 * Carries a single appkey string; Lombok generates its accessors and equality.
 */
package com.norvotro.modules.sys.form;

import lombok.Data;

@Data
public class PolymerizationForm {

    private String appkey;
}
