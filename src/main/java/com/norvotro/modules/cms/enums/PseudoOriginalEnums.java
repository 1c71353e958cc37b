/*
 * String constants for Redis keys; PSEUDO_ORIGINAL_MAP holds the JSON thesaurus that the service
 * writes and the controller reads.
 */
package com.norvotro.modules.cms.enums;

import lombok.Data;

@Data
public class PseudoOriginalEnums {
    public final static String PSEUDO_ORIGINAL_KEY="PSEUDO_ORIGINAL_KEY";
    public final static String PSEUDO_ORIGINAL_VALUE="PSEUDO_ORIGINAL_VALUE";
    public final static String PSEUDO_ORIGINAL_MAP="PSEUDO_ORIGINAL_MAP";
}
