/*
 * Sends HTML email through an SMTP sender that is built again on every call from the "MailConfig"
 * system setting. sendHtmlMail reads the setting, and sender turns it into a configured
 * JavaMailSenderImpl. The message is then built with the configured username as its From address
 * and sent. Errors raised while the message is built come back as RRException.
 */
package com.norvotro.modules.interface2.service.impl;

import com.norvotro.common.exception.RRException;
import com.norvotro.modules.interface2.form.MailConfigForm;
import com.norvotro.modules.interface2.service.IMailService;
import com.norvotro.modules.sys.service.IAdminSysService;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

@Service
public class MailServiceImpl implements IMailService {

    @Autowired
    private IAdminSysService adminSysService;

    //按后台邮箱设置创建发送器
    public JavaMailSenderImpl sender(MailConfigForm config) {
        JavaMailSenderImpl sender = new JavaMailSenderImpl();
        sender.setHost(config.getHost());
        // The port must be set, because the Integer is unboxed to an int both here and in the 465
        // check below.
        sender.setPort(config.getPort());
        sender.setDefaultEncoding("UTF-8");
        //密码为空时不认证
        if (StringUtils.isNotBlank(config.getPassword())) {
            // The username is handed to the sender only in this branch. With a blank password it
            // is still used as the From address, just not for login.
            sender.setUsername(config.getUsername());
            sender.setPassword(config.getPassword());
            sender.getJavaMailProperties().put("mail.smtp.auth", "true");
        }
        //465端口走SSL
        if (config.getPort() == 465) {
            // Port 465 gets implicit SSL from the moment of connecting. Any other port gets no SSL
            // or STARTTLS property here.
            sender.getJavaMailProperties().put("mail.smtp.ssl.enable", "true");
        }
        return sender;
    }

    @Override
    public void sendHtmlMail(String to, String subject, String html) {
        // Nothing is kept between sends, so each mail uses whatever the setting holds at that
        // moment.
        MailConfigForm config = adminSysService.getConfigObject("MailConfig", MailConfigForm.class);
        JavaMailSenderImpl sender = sender(config);
        try {
            MimeMessage message = sender.createMimeMessage();
            // The helper is not multipart, and UTF-8 keeps non-ASCII subjects and bodies intact.
            MimeMessageHelper helper = new MimeMessageHelper(message, "UTF-8");
            helper.setFrom(config.getUsername());
            helper.setTo(to);
            helper.setSubject(subject);
            // Passing true marks the body as HTML, so it is sent as text/html.
            helper.setText(html, true);
            sender.send(message);
        } catch (MessagingException e) {
            // Only the checked MessagingException from building the message is wrapped here.
            // sender.send reports failures as Spring's runtime MailException, which passes through
            // unchanged.
            throw new RRException("邮件发送失败：" + e.getLocalizedMessage());
        }
    }
}
