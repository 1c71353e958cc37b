/*
 * Request body holding one integer per cache or generation option, with Lombok generating its
 * accessors.
 */
package com.norvotro.web.form;

import lombok.Data;

@Data
public class CacheOrGenerateForm {

    private Integer homeCache;

    private Integer rankCache;

    private Integer listCache;

    private Integer users;

    private Integer websiteDetailsCache;

    private Integer insidePageCache;

    private Integer userCache;

    private Integer updateCache;

}
