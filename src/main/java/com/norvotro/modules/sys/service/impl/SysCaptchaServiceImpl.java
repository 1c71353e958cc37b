/*
 * Issues and checks one-time codes stored as SysCaptchaEntity rows keyed by a caller-supplied
 * uuid, optionally tied to a sign, with a 30-minute expiry. getCode picks the code style at random
 * from the types in the CodeConfig setting. It gives either an arithmetic question with its answer
 * stored, or Kaptcha text used as both prompt and answer. The validate methods look the row up by
 * uuid, compare case-insensitively and check expiry, differing in whether they throw or return and
 * when they delete the row. Password-reset links reuse the same table, with a random token as both
 * uuid and code and the user id as sign.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.code.kaptcha.Producer;
import com.norvotro.common.DateUtils;
import com.norvotro.common.exception.RRException;
import com.norvotro.modules.sys.entity.AdminSysWebSite;
import com.norvotro.modules.sys.entity.SysCaptchaEntity;
import com.norvotro.modules.sys.entity.WebUser;
import com.norvotro.modules.sys.mapper.SysCaptchaDao;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.SysCaptchaService;
import com.norvotro.modules.sys.utils.CaptchaUtils;
import com.norvotro.modules.sys.utils.CreatImage;
import com.norvotro.modules.sys.vo.CaptchaVo;
import com.norvotro.modules.sys.vo.CodeConfigVo;

import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 验证码
 *
 */
@Service("sysCaptchaService")
public class SysCaptchaServiceImpl extends ServiceImpl<SysCaptchaDao, SysCaptchaEntity> implements SysCaptchaService {
    @Autowired
    private IAdminSysService adminSysService;
    @Autowired
    public Producer producer;

    @Override
    public BufferedImage getCaptcha(String uuid) {
        // The image shows the content from getCaptchaText, which for arithmetic codes is the
        // question rather than the stored answer.
        String captchaText = getCaptchaText(uuid, null);
        return CreatImage.creatImage(captchaText);
    }

    @Override
    public String getMailCaptchaText(String uuid, String sign) {
        if (StringUtils.isBlank(uuid)) {
            throw new RRException("uuid不能为空");
        }
        CodeConfigVo codeConfigVo = this.adminSysService.getConfigObject("CodeConfig", CodeConfigVo.class);
        //获取邮箱的验证码
        List<String> mailCodeType = codeConfigVo.getMailCodeType();
        // The stored code is the answer while the returned content is what the user sees, so
        // callers never receive the answer for arithmetic codes.
        CaptchaVo code = getCode(mailCodeType);
        SysCaptchaEntity captchaEntity = new SysCaptchaEntity();
        captchaEntity.setUuid(uuid);
        captchaEntity.setCode(code.getAnswer());
        captchaEntity.setSign(sign);
        // 30分钟后过期
        captchaEntity.setExpireTime(DateUtils.addDateMinutes(new Date(), 30));
        this.save(captchaEntity);
        return code.getContent();
    }

    @Override
    public String getCaptchaText(String uuid, String sign) {
        if (StringUtils.isBlank(uuid)) {
            throw new RRException("uuid不能为空");
        }
        CodeConfigVo codeConfigVo = this.adminSysService.getConfigObject("CodeConfig", CodeConfigVo.class);
        //获取验证码类型
        List<String> codeType = codeConfigVo.getCodeType();
        CaptchaVo code = getCode(codeType);

        SysCaptchaEntity captchaEntity = new SysCaptchaEntity();
        captchaEntity.setUuid(uuid);
        captchaEntity.setCode(code.getAnswer());
        captchaEntity.setSign(sign);
        // 30分钟后过期
        captchaEntity.setExpireTime(DateUtils.addDateMinutes(new Date(), 30));
        this.save(captchaEntity);
        return code.getContent();
    }

    @Override
    public void validate(String uuid, String code) {
        SysCaptchaEntity captchaEntity = this.getOne(new QueryWrapper<SysCaptchaEntity>().eq("uuid", uuid));
        if (captchaEntity == null) {
            throw new RRException("请填写正确的验证码");
        }
        // Only a matching, unexpired code removes the row; a wrong guess leaves it in place until
        // it expires.
        if (!captchaEntity.getCode().equalsIgnoreCase(code)
                || captchaEntity.getExpireTime().getTime() < System.currentTimeMillis()) {
            throw new RRException("请填写正确的验证码");
        }
        // 删除
        this.removeById(uuid);
    }

    @Override
    public boolean validate2(String uuid, String code, Boolean falg) {
        SysCaptchaEntity captchaEntity = this.getOne(new QueryWrapper<SysCaptchaEntity>().eq("uuid", uuid));
        if (captchaEntity == null) {
            return false;
        }
        // With falg true the row is removed before the result is known, so even a wrong or expired
        // code uses it up; with false it stays for another check.
        if (falg) {
            // 删除
            this.removeById(uuid);
        }
        return captchaEntity.getCode().equalsIgnoreCase(code)
                && captchaEntity.getExpireTime().getTime() >= System.currentTimeMillis();
    }

    @Override
    public boolean validateSign(String uuid, String code, String sign) {
        // Both uuid and sign must match, so a code issued for one sign cannot validate another.
        SysCaptchaEntity captchaEntity = this.getOne(Wrappers.<SysCaptchaEntity>lambdaQuery().eq(SysCaptchaEntity::getUuid, uuid).eq(SysCaptchaEntity::getSign, sign));
        if (captchaEntity == null) {
            return false;
        }
        // 删除
        this.removeById(uuid);
        // The row is already removed here, so each uuid gets one attempt; a mismatch or expiry
        // throws while a missing row returns false.
        if (!captchaEntity.getCode().equalsIgnoreCase(code)
                || captchaEntity.getExpireTime().getTime() < System.currentTimeMillis()) {
            throw new RRException("请填写正确的验证码");
        }
        return true;
    }

    @Override
    public String getForgetPassCaptchaText(WebUser webUser) {
        // 随机令牌，与用户 id（sign）一同存入验证码表；同一用户旧的重设令牌作废
        String token = UUID.randomUUID().toString().replace("-", "");
        remove(Wrappers.<SysCaptchaEntity>lambdaQuery().eq(SysCaptchaEntity::getSign, String.valueOf(webUser.getId())));
        SysCaptchaEntity captchaEntity = new SysCaptchaEntity();
        captchaEntity.setUuid(token);
        captchaEntity.setCode(token);
        captchaEntity.setSign(String.valueOf(webUser.getId()));
        captchaEntity.setExpireTime(DateUtils.addDateMinutes(new Date(), 30));
        save(captchaEntity);
        // Needs an active servlet request: outside one, getRequestAttributes returns null and this
        // line throws.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        StringBuffer url = request.getRequestURL();
        String tempContextUrl = url.delete(url.length() - request.getRequestURI().length(), url.length()).append("/").toString();
        // 设置了网站地址时，链接用它而不用请求的 Host
        AdminSysWebSite site = adminSysService.getConfigObject("AdminSysWebSite", AdminSysWebSite.class);
        if (StringUtils.isNotBlank(site.getUrl())) {
            tempContextUrl = StringUtils.removeEnd(site.getUrl(), "/") + "/";
        }
        return tempContextUrl + "user/forgetpass_validate.html?id=" + webUser.getId() + "&uuid=" + token;
    }

    //根据结果随机返回string类型的验证类型
    public CaptchaVo getCode(List<String> types) {
        Random random = new Random();
        CaptchaVo vo = new CaptchaVo();
        // 将type随机获取数字
        int i = random.nextInt(types.size());
        switch (types.get(i)) {
            // Types 2 and 5 both give arithmetic codes; every other value, including unknown ones,
            // falls through to Kaptcha text.
            case "2":// 计算
                vo = CaptchaUtils.operationCode();
                break;
            case "5":// 计算
                vo = CaptchaUtils.operationCode();
                break;
            default:
                String code = producer.createText();
                vo.setContent(code);
                vo.setAnswer(code);
                break;

        }
        return vo;
    }

}
