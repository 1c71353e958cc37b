package com.norvotro.modules.interface2.service;

/**
 * 邮件服务
 */
public interface IMailService {

    /**
     * 发送HTML邮件
     */
    void sendHtmlMail(String to, String subject, String html);
}
