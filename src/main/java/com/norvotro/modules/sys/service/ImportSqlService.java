package com.norvotro.modules.sys.service;

import java.io.FileNotFoundException;

public interface ImportSqlService {
	
	public void ImportSqlFile(String filer) throws FileNotFoundException;
	
	public void ImportSqlText(String sqln );
	
}
