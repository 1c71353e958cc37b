/*
 * Declares two SQL import paths: one from a file path, which can throw the checked
 * FileNotFoundException, and one from raw SQL text.
 */
package com.norvotro.modules.sys.service;

import java.io.FileNotFoundException;

public interface ImportSqlService {
	
	public void ImportSqlFile(String sqlFilePath) throws FileNotFoundException;
	
	public void ImportSqlText(String sql );
	
}
