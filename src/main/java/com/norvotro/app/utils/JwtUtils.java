/*
 * Issues and checks HS256 JWTs for app login, with the secret, lifetime and header name bound from
 * norvotro.jwt.* properties. generateToken puts the user id in the subject and sets an expiry;
 * getClaimByToken verifies both with the same key and returns null instead of throwing.
 */
package com.norvotro.app.utils;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;
import lombok.Data;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * jwt工具类（app接口登录）
 */
@Data
@Component
@ConfigurationProperties(prefix = "norvotro.jwt")
public class JwtUtils {

    private static final Logger log = LoggerFactory.getLogger(JwtUtils.class);

    //密钥（HS256 至少32字节）
    private String secret;
    //有效期（秒）
    private Long expire;
    //token 请求头
    private String header;

    /**
     * Rebuilt from the UTF-8 bytes of secret on each call. hmacShaKeyFor rejects keys under 256
     * bits, so a secret shorter than 32 bytes breaks both signing and parsing.
     */
    private Key key() {
        return Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 生成jwt token
     */
    public String generateToken(Integer userId) {
        // expire is in seconds and is a Long, so the multiplication is done in long; for example
        // 604800 gives a token valid for seven days.
        Date nowDate = new Date();
        //过期时间
        Date expireDate = new Date(nowDate.getTime() + expire * 1000);

        return Jwts.builder()
                .setHeaderParam("typ", "JWT")
                .setSubject(String.valueOf(userId))
                .setIssuedAt(nowDate)
                .setExpiration(expireDate)
                .signWith(key(), SignatureAlgorithm.HS256)
                .compact();
    }

    /**
     * 解析token，无效或过期时返回null
     */
    public Claims getClaimByToken(String token) {
        try {
            return Jwts.parserBuilder()
                    .setSigningKey(key())
                    .build()
                    .parseClaimsJws(token)
                    .getBody();
        } catch (Exception e) {
            log.debug("validate is token error ", e);
            // Any failure is logged only at debug level, so rejected tokens leave no trace at
            // default log levels.
            return null;
        }
    }
}
