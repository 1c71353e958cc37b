/*
 * Keeps API paths in a shared array; contolUrl returns the entry at a zero-based index and fails
 * for any index outside the array.
 */
package com.norvotro.modules.sys.config;

public class WinApiUrlConfig {
	
	public static String[] arr={"/identityApi"};
	
	public static String  contolUrl(Integer index){
		return arr[index];
	}
	
}
