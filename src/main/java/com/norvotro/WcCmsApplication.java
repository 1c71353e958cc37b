/*
 * Boot entry point. It applies pending SQL scripts, starts Spring while registering mapper
 * interfaces from any package matching com.norvotro.**.mapper, and then logs the datasource URL
 * and server port.
 */
package com.norvotro;

import com.norvotro.common.SpringContextHolder;

import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.autoconfigure.web.ServerProperties;

@MapperScan("com.norvotro.**.mapper")
@SpringBootApplication
public class WcCmsApplication {

    private static Logger log = LoggerFactory.getLogger(WcCmsApplication.class);

    public static void main(String[] args) {
        // The scripts run before the Spring context exists, over the connection from
        // ImportSqlServiceImpl.getMySqlConnection rather than a Spring-managed data source.
        ServletInitializer.sql();
        SpringApplication.run(WcCmsApplication.class, args);
        printProjectConfigs();
    }

    private static void printProjectConfigs() {
        // This must run after SpringApplication.run, because it reads beans through
        // SpringContextHolder's application context.
        ServerProperties serverProperties = SpringContextHolder.getApplicationContext().getBean(ServerProperties.class);
        DataSourceProperties dataSourceProperties = SpringContextHolder.getApplicationContext().getBean(DataSourceProperties.class);
        log.info("数据库：{}", dataSourceProperties.getUrl());
        log.info("==================> run at http://localhost:{}  <==================", serverProperties.getPort());
    }


}
