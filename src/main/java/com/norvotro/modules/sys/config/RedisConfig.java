/*
 * Defines the RedisTemplate<String, Object> bean. Keys and hash keys are written as plain strings.
 * Values and hash values are written as JSON by Jackson, with type information, so objects read
 * back as their own classes.
 */
package com.norvotro.modules.sys.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * RedisTemplate<String, Object>：key 用字符串序列化
 */
@Configuration
public class RedisConfig {

	@Bean
	public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory factory) {
		RedisTemplate<String, Object> template = new RedisTemplate<>();
		template.setConnectionFactory(factory);
		// String keys stay readable in redis-cli and can be matched by key patterns.
		template.setKeySerializer(new StringRedisSerializer());
		template.setHashKeySerializer(new StringRedisSerializer());
		// The generic Jackson serializer stores each value's class name in the JSON. Renaming or
		// moving a cached class can therefore break reading old entries.
		template.setValueSerializer(new GenericJackson2JsonRedisSerializer());
		template.setHashValueSerializer(new GenericJackson2JsonRedisSerializer());
		return template;
	}
}
