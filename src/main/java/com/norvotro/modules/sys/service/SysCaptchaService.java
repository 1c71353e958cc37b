package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.modules.sys.entity.SysCaptchaEntity;
import com.norvotro.modules.sys.entity.WebUser;

import java.awt.image.BufferedImage;

/**
 * 验证码
 *
 */
public interface SysCaptchaService extends IService<SysCaptchaEntity> {
	
	/**
	 * 获取图片验证码
	 * @param uuid  userId
	 * @return
	 */
	public BufferedImage getCaptcha(String uuid);


	/**
	 * 获取邮箱验证码的code
	 * @param sign 邮箱
	 * @return
	 */
	public String getMailCaptchaText(String uuid, String sign);

	/**
	 * 获取验证码
	 * @param uuid  userId
	 * @return  code
	 */
	public String getCaptchaText(String uuid, String sign);

	
	/**
	 * 验证码效验
	 * @param uuid  userId
	 * @param code  验证码
	 */
	public void validate(String uuid, String code);
	/**
	 * flag is a boxed Boolean, so null is possible besides true and false.
	 */
	public boolean validate2(String uuid, String code,Boolean flag);

	/**
	 * Returns a boolean, unlike validate, and also takes a sign.
	 */
	public boolean validateSign(String uuid,String code,String sign);


	/**
	 * Takes a whole WebUser rather than a uuid and sign.
	 */
	String getForgetPassCaptchaText(WebUser webUser);
}
