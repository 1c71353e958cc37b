/*
 * Registers the Kaptcha producer bean: no border, black text, four characters spaced 5 apart.
 */
package com.norvotro.modules.sys.config;

import com.google.code.kaptcha.impl.DefaultKaptcha;
import com.google.code.kaptcha.util.Config;

import java.util.Properties;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 验证码文字生成
 */
@Configuration
public class KaptchaConfig {

	@Bean
	public DefaultKaptcha producer() {
		Properties properties = new Properties();
		properties.put("kaptcha.border", "no");
		properties.put("kaptcha.textproducer.font.color", "black");
		properties.put("kaptcha.textproducer.char.space", "5");
		properties.put("kaptcha.textproducer.char.length", "4");
		// The alphabet leaves out 0, 1, i, l and o. That leaves 31 characters, so four-character
		// codes give 31^4 = 923,521 possibilities.
		properties.put("kaptcha.textproducer.char.string", "23456789abcdefghjkmnpqrstuvwxyz");
		DefaultKaptcha defaultKaptcha = new DefaultKaptcha();
		defaultKaptcha.setConfig(new Config(properties));
		return defaultKaptcha;
	}
}
