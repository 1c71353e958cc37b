/*
 * Sends registration-code and password-reset mails as HTML. Each fills the placeholders of a
 * template from the admin config with the code or link, the escaped recipient address and the site
 * title, and the site title also prefixes the subject.
 */
package com.norvotro.modules.sys.service.impl;

import com.norvotro.modules.interface2.service.IMailService;
import com.norvotro.modules.interface2.vo.MailTempConfigVo;
import com.norvotro.modules.sys.entity.AdminSysWebSite;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.MailCaptchaService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.util.HtmlUtils;

import java.util.regex.Matcher;

@Service
public class MailCaptchaServiceImpl implements MailCaptchaService {

    @Autowired
    private IAdminSysService adminSysService;
    @Autowired
    private IMailService mailService;

    @Override
    public void registerMailSend(String mail, String captchaText) {

        // Both config objects are read on every call, so template edits apply to the next mail.
        AdminSysWebSite webSite = adminSysService.getConfigObject("AdminSysWebSite", AdminSysWebSite.class);
        MailTempConfigVo tempConfigVo = adminSysService.getConfigObject("MailTempConfig", MailTempConfigVo.class);
        //验证码邮件
        String text = tempConfigVo.getRegisterTemp().replaceAll("\\{code}", captchaText);
        // The address is HTML-escaped for the body and quoted so any $ or backslash in it is
        // inserted literally.
        text = text.replaceAll("\\{mail}", Matcher.quoteReplacement(HtmlUtils.htmlEscape(mail)));
        text = text.replaceAll("\\{siteTitle}", webSite.getTitle());
        mailService.sendHtmlMail(mail, webSite.getTitle() + "-注册验证码", text);

    }

    @Override
    public void forgetPassMailSend(String mail, String url) {

        AdminSysWebSite webSite = adminSysService.getConfigObject("AdminSysWebSite", AdminSysWebSite.class);
        MailTempConfigVo tempConfigVo = adminSysService.getConfigObject("MailTempConfig", MailTempConfigVo.class);
        //找回密码邮件
        String text = tempConfigVo.getForgetTemp().replaceAll("\\{link}", url);
        text = text.replaceAll("\\{mail}", Matcher.quoteReplacement(HtmlUtils.htmlEscape(mail)));
        text = text.replaceAll("\\{siteTitle}", webSite.getTitle());
        mailService.sendHtmlMail(mail, webSite.getTitle() + "-找回密码", text);

    }
}
