/*
 * Points the servlet container at WcCmsApplication as the Spring source, and provides a static
 * routine that runs SQL scripts from the classpath over a MySQL connection before the application
 * starts. sql() tries patch.sql first and then install.sql. Each script runs only if its file
 * exists. After a successful run the file is deleted, so later startups skip it.
 */
package com.norvotro;

import com.norvotro.modules.sys.service.impl.ImportSqlServiceImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.sql.Connection;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.jdbc.ScriptRunner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.util.ResourceUtils;

public class ServletInitializer extends SpringBootServletInitializer {

    private static Logger log = LoggerFactory.getLogger(ServletInitializer.class);

    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        return application.sources(WcCmsApplication.class);
    }

    /**
     * patch.sql always runs before install.sql, and a problem with the first script does not stop
     * the second from being tried.
     */
    public static void sql() {
        try {
            ImportSqlFile("patch.sql");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            ImportSqlFile("install.sql");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Every failure, including a missing file, is caught and logged here rather than thrown to the
     * caller.
     */
    private static void ImportSqlFile(String sqlFilePath) throws FileNotFoundException {
        try {
            //走到根目录查找文件
            File file = ResourceUtils.getFile("classpath:"+sqlFilePath);
            if(file.exists()) {
                Connection conn = ImportSqlServiceImpl.getMySqlConnection();
                ScriptRunner runner = new ScriptRunner(conn);
                // The charset must be set before getResourceAsReader below, because the reader
                // decodes the script using the charset set here.
                Resources.setCharset(Charset.forName("UTF-8")); //设置字符集,不然中文乱码插入错误
                // A null log writer stops ScriptRunner from echoing each statement it runs.
                runner.setLogWriter(null);//设置是否输出日志

                try (Reader read = Resources.getResourceAsReader(sqlFilePath)) {
                    runner.runScript(read);
                } finally {
                    runner.closeConnection();
                    conn.close();
                }
                // This delete is reached only after the script succeeds. If the script throws, the
                // exception skips this line, so the file stays and is retried on the next run.
                file.delete();
                log.info("sql脚本执行完毕");
            }
        } catch (Exception e) {
            log.error("sql脚本执行发生异常");
            log.error(e.getLocalizedMessage());
        }
    }

}
