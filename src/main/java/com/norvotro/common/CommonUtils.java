/*
 * Static helpers shared across the app: paths under the classpath root, HTTP fetches that send a
 * browser User-Agent and a 10-second timeout, a check for links back to this site, and small text,
 * size, random-number and SQL-list formatting. linksChenk and isMobileDevice read the current
 * request through RequestContextHolder, so they work only on a request-handling thread.
 */
package com.norvotro.common;

import com.norvotro.common.exception.RRException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import cn.hutool.core.io.FileUtil;
import cn.hutool.http.HttpUtil;
import org.apache.commons.lang.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.springframework.util.ResourceUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @Description: 公共工具
 */
public class CommonUtils {

    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";

    private static final int TIMEOUT = 10000;

    /** 类路径根目录的绝对路径（带结尾分隔符）+ rel */
    public static String getRunPath(String rel) {
        try {
            // The classpath URL path is percent-encoded, so it is decoded before use. With root
            // /app/classes/ and rel upload, getAbsolutePath drops the trailing slash and the
            // result is /app/classes/upload.
            String root = URLDecoder.decode(ResourceUtils.getURL("classpath:").getPath(), "UTF-8");
            return new File(root).getAbsolutePath() + File.separator + rel;
        } catch (FileNotFoundException | UnsupportedEncodingException e) {
            throw new RRException("获取运行路径失败", e);
        }
    }

    /** 抓取页面 */
    public static Document GetCont(String url) throws IOException {
        return Jsoup.connect(url).userAgent(USER_AGENT).timeout(TIMEOUT).get();
    }

    /** 下载为流 */
    public static InputStream download(String url) throws IOException {
        URLConnection conn = new URL(url).openConnection();
        conn.setRequestProperty("User-Agent", USER_AGENT);
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn.getInputStream();
    }

    /** 下载到 getRunPath(relDir)，返回 fileName */
    public static Result download(String url, String relDir) {
        String fileName = StringUtils.substringBefore(url.substring(url.lastIndexOf("/") + 1), "?");
        if (StringUtils.isBlank(fileName)) {
            fileName = UUIDUtils.get();
        }
        try {
            byte[] bytes = HttpUtil.downloadBytes(url);
            FileUtil.writeBytes(bytes, new File(getRunPath(relDir), fileName));
        } catch (Exception e) {
            // Failures are returned as a code-500 Result instead of being thrown.
            return Result.error("下载失败：" + e.getLocalizedMessage());
        }
        return Result.ok().put("fileName", fileName);
    }

    /** 删除文件或目录（含子目录） */
    public static void deleteFileAll(File file) {
        FileUtil.del(file);
    }

    /**
     * 检测站点是否可访问以及是否做了本站反链
     * code 0 可访问，200 已有反链，其它为无法访问
     */
    public static Result linksChenk(String url) {
        // host is the name the visitor used to reach this server, so the check looks for links to
        // that name.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String host = request.getServerName();
        Document doc;
        try {
            doc = GetCont(urlAppend(url));
        } catch (Exception e) {
            return Result.error("该站点无法访问，请检查链接是否有效");
        }
        // A plain substring test on each href; relative links never match because they do not
        // contain the host.
        for (Element a : doc.select("a[href]")) {
            if (a.attr("href").contains(host)) {
                // Code 200 marks that a backlink was found; the default code 0 means the site was
                // reachable but had no backlink.
                return Result.ok(200, "已检测到本站反链");
            }
        }
        return Result.ok("站点可访问，未检测到本站反链");
    }

    /** 补全协议头和结尾的 / */
    public static String urlAppend(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    /** 去掉html标签 */
    public static String StripHT(String html) {
        if (html == null) {
            return null;
        }
        // '<p>a&nbsp;&nbsp;b</p>\n' loses its tags, turns the &nbsp; entities into spaces,
        // collapses the whitespace and is trimmed, giving 'a b'.
        return html.replaceAll("<[^>]*>", "").replaceAll("&nbsp;", " ").replaceAll("\\s+", " ").trim();
    }

    /** 内容简介：去标签后截取 */
    public static String StrDesc(String html) {
        String text = StripHT(html);
        // Cuts by UTF-16 char count, so the limit is 150 Chinese characters; null input stays
        // null.
        if (text != null && text.length() > 150) {
            text = text.substring(0, 150);
        }
        return text;
    }

    /** 时间戳（秒）是否为今天 */
    public static Boolean isToday(String time) {
        if (StringUtils.isBlank(time)) {
            return false;
        }
        String day = DateUtils.format(time, "yyyy-MM-dd");
        return day.equals(DateUtils.format(new Date(), "yyyy-MM-dd"));
    }

    /** 文件大小格式化 */
    public static String formetFileSize(long size) {
        // #.00 always prints two decimals: 1536 gives 1.50KB and 1048576 gives 1.00MB.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        }
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        }
        if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }

    /** 6位随机数字 */
    public static String GentNumYan() {
        // The upper bound is exclusive, so the value is always six digits, from 100000 to 999999.
        return String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
    }

    /** 1,2 => '1','2' */
    public static String getSqlInStrByStrArray(String ids) {
        // Each trimmed, non-empty item is quoted, with backslashes and single quotes doubled: "a,
        // b'c" gives 'a','b''c'. Blank input gives an empty string.
        return Arrays.stream(ids.split(","))
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .map(s -> "'" + s.replace("\\", "\\\\").replace("'", "''") + "'")
                .collect(Collectors.joining(","));
    }

    /** 当前请求是否为移动端 */
    public static boolean isMobileDevice() {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String ua = request.getHeader("User-Agent");
        if (ua == null) {
            return false;
        }
        // Matches on the lower-cased User-Agent, so tablets such as iPad also count as mobile.
        return ua.toLowerCase().matches(".*(android|iphone|ipod|ipad|mobile|windows phone|symbianos|blackberry).*");
    }

    /** 按时间生成订单号 */
    public static String getOrderIdByTime() {
        // A 17-digit timestamp down to the millisecond plus a random four-digit suffix, 21
        // characters in all.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                + ThreadLocalRandom.current().nextInt(1000, 10000);
    }
}
