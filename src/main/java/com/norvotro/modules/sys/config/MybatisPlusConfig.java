/*
 * Registers the MyBatis-Plus pagination interceptor, scans the mapper package for mapper
 * interfaces and turns on annotation-driven transactions, which the @Transactional deleteAll
 * endpoints rely on.
 */
package com.norvotro.modules.sys.config;

import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/*
 * MybatisPlus的配置
 */
@Configuration
@MapperScan("com.norvotro.modules.sys.mapper")
@EnableTransactionManagement
public class MybatisPlusConfig {

    /**
     * With limit 100, a paged query that asks for more than 100 rows per page is held to 100.
     */
    @Bean
    public PaginationInterceptor paginationInterceptor() {
    	//最大查询限制
         return new PaginationInterceptor().setLimit(100);
    }

}
