/*
 * Declares two mail sends to an address: one carries captcha text for registration, the other a
 * URL for a forgotten password.
 */
package com.norvotro.modules.sys.service;

public interface MailCaptchaService {
	public void registerMailSend(String mail,String captchaText);
	public void forgetPassMailSend(String mail,String url);
}
