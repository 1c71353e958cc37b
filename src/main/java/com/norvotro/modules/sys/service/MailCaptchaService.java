package com.norvotro.modules.sys.service;

public interface MailCaptchaService {
	public void registerMailSend(String captcha,String mail);
	public void forgetPassMailSend(String captcha,String mail);
}
