/*
 * Generates 32-character hex ids from random UUIDs, with the dashes removed.
 */
package com.norvotro.common.base;

import java.util.UUID;

public class BaseEntity {

	protected static String creatUUid() {
		String id = UUID.randomUUID().toString();
		id = id.replaceAll("-", "");
		return id;
	}
}
