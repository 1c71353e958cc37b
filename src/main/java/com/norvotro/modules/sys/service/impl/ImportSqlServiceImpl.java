/*
 * Runs SQL scripts against the MySQL database configured in the application-mysql properties.
 * ImportSqlText writes the given text to importSql.sql at the path from CommonUtils.getRunPath,
 * then calls ImportSqlFile with that name. ImportSqlFile resolves the name on the classpath, opens
 * a fresh JDBC connection, runs the script with MyBatis ScriptRunner, closes the connection and
 * deletes the file. Failures reach the caller as RRException.
 */
package com.norvotro.modules.sys.service.impl;

import com.norvotro.common.CommonUtils;
import com.norvotro.common.exception.RRException;
import com.norvotro.modules.sys.service.ImportSqlService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ResourceBundle;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.jdbc.ScriptRunner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.ResourceUtils;

@Service
public class ImportSqlServiceImpl implements ImportSqlService {

    static Logger log = LoggerFactory.getLogger(ImportSqlServiceImpl.class);

    /**
     * Reads URL, driver class, user and password from the application-mysql bundle and opens a new
     * connection on each call; a missing key throws MissingResourceException, and the caller must
     * close the connection.
     */
    public static Connection getMySqlConnection() throws Exception{

        ResourceBundle rb=ResourceBundle.getBundle("application-mysql");
        String url=rb.getString("spring.datasource.url");
        String jdbc=rb.getString("spring.datasource.driver-class-name");
        String username=rb.getString("spring.datasource.username");
        String password=rb.getString("spring.datasource.password");

        // Loading the driver class lets DriverManager find a driver for the URL.
        Class.forName(jdbc);
        return DriverManager.getConnection(url, username, password);
    }

    @Override
    public void ImportSqlFile(String sqlFilePath) throws FileNotFoundException {
        try{
            //临时文件
            File file = ResourceUtils.getFile("classpath:"+sqlFilePath);
            // A resource that resolves to a path that does not exist is skipped silently: no
            // script runs and no error is raised.
            if (file.exists()){
                Connection conn=getMySqlConnection();
                //SQL脚本解析类
                ScriptRunner runner = new ScriptRunner(conn);
                // 设置SQL脚本文件字符编码，防止乱码
                Resources.setCharset(Charset.forName("UTF-8"));
                //运行时不打印日志
                runner.setLogWriter(null);
                //语句出错即停止并回滚，由调用方得知失败
                runner.setStopOnError(true);
                // The reader is opened through Resources after the charset is set, so the script
                // is decoded as UTF-8.
                try (Reader read = Resources.getResourceAsReader(sqlFilePath)) {
                    runner.runScript(read);
                } finally {
                    // Both closes sit in finally so the connection is released even when runScript
                    // throws on a failing statement.
                    runner.closeConnection();
                    conn.close();
                }
                //删除临时文件
                file.delete();
                log.info("sql脚本执行完毕");
            }
        }catch (Exception e){
            // Any failure, from resolving the file to a failing statement, is logged and rethrown
            // as RRException with the cause kept.
            log.error("sql脚本执行发生异常");
            e.printStackTrace();
            log.error(e.getLocalizedMessage());
            throw new RRException("sql脚本执行发生异常：" + e.getLocalizedMessage(), e);
        }
    }

    /**
     * 通过Sql字符串转为文件处理
     * @param sql
     */
    @Override
    public void ImportSqlText(String sql) {
        OutputStream output = null;
        try {
            File file = new File(CommonUtils.getRunPath("importSql.sql"));//上次导入后已删除，按运行目录定位
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // FileOutputStream replaces earlier content and is unbuffered, so the bytes are in the
            // file before ImportSqlFile reads it, even though the stream closes only in finally.
            output = new FileOutputStream(file);
            //将字符串转为字节数组
            byte[] bytes = sql.getBytes(StandardCharsets.UTF_8);
            output.write(bytes);
            System.out.println(file.getAbsolutePath());
            // An RRException from ImportSqlFile is not an IOException, so it passes the catch
            // below unchanged.
            ImportSqlFile("importSql.sql");
        } catch (IOException e) {
            e.printStackTrace();
            throw new RRException("sql脚本写入失败：" + e.getLocalizedMessage(), e);
        }  finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
