/*
 * Carries an html string and a swith string, with Lombok-generated accessors.
 */
package com.norvotro.modules.sys.form;

import lombok.Data;

@Data
public class PicMediaForm {

    private String html;
    private String swith;
}
