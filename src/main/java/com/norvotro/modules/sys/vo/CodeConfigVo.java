/*
 * Exposes CodeConfigForm's fields under a view type; Lombok equality skips superclass fields.
 */
package com.norvotro.modules.sys.vo;

import com.norvotro.modules.sys.form.CodeConfigForm;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CodeConfigVo extends CodeConfigForm {
}
