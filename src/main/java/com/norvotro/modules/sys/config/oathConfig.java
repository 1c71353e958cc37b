/*
 * Declares a Spring component that holds no fields or behavior.
 */
package com.norvotro.modules.sys.config;

import lombok.Data;
import org.springframework.stereotype.Component;

@Component
@Data
public class oathConfig {

	public oathConfig() {
		
	}
	
}
