/*
 * Handles a two-step password reset and a head image upload for web users. Step one checks the
 * picture captcha, finds the user by mail and mails the text the captcha service builds for that
 * user. Step three checks that the two passwords match, validates the captcha record by uuid,
 * requires the form id to equal the record's sign, then stores an MD5 hash of the new password.
 * The upload reads the logged-in user from the session, picks a storage service from the
 * cloudStorage config, records the file and saves its path as the user's head image.
 */
package com.norvotro.web.controller.api;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.exception.RRException;
import com.norvotro.common.utils.MultipartFileUtils;
import com.norvotro.modules.oss.service.IALiOssService;
import com.norvotro.modules.oss.service.ILocalFileService;
import com.norvotro.modules.oss.service.IQiNiuService;
import com.norvotro.modules.sys.entity.AdminUpFiles;
import com.norvotro.modules.sys.entity.SysCaptchaEntity;
import com.norvotro.modules.sys.entity.WebUser;
import com.norvotro.modules.sys.service.MailCaptchaService;
import com.norvotro.modules.sys.service.SysCaptchaService;
import com.norvotro.utils.MD5;
import com.norvotro.web.form.ForgetPassForm;
import com.norvotro.web.form.ForgetPassSetForm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RequestMapping("/norvotro/api/user")
@RestController
public class UserApiController extends BaseController {
    @Autowired
    private SysCaptchaService sysCaptchaService;

    @Autowired
    private MailCaptchaService mailCaptchaService;

    @Autowired
    private IQiNiuService qiNiuService;

    @Autowired
    private ILocalFileService localFileService;

    @Autowired
    private IALiOssService aLiOssService;


    @PostMapping("/forgetpass_next1")
    @ResponseBody
    public Result captcha(@RequestBody ForgetPassForm form){

        // The picture captcha is checked before any user lookup or mail is sent.
        sysCaptchaService.validate(form.getUuid(), form.getCode());
        WebUser webUser = webUserService.getOne(Wrappers.<WebUser>lambdaQuery()
                .eq(WebUser::getMail, form.getMail()));

        // An unknown mail ends here with an error, so no mail goes out.
        if (webUser == null){
            return Result.error("不存在此用户");
        }

        String url = sysCaptchaService.getForgetPassCaptchaText(webUser);
        mailCaptchaService.forgetPassMailSend(form.getMail(), url);
        return Result.ok();
    }


    @PostMapping("/forgetpass_next3")
    @ResponseBody
    public Result forgetPassSet(@RequestBody ForgetPassSetForm form){

        if(!form.getPassword().equals(form.getCheckPass())){
            return Result.error("两次密码输入不一致");
        }
        // The record is loaded before validation so that its sign can be compared with the form id
        // further down.
        SysCaptchaEntity captcha = sysCaptchaService.getById(form.getUuid());
        boolean flag = sysCaptchaService.validate2(form.getUuid(),form.getUuid(),true);
        if (!flag){
            return Result.error("安全风险，请重新验证邮箱！");
        }

        MD5 md5 = new MD5();
        // The id is turned into text and must equal the sign stored on the captcha record.
        if (!String.valueOf(form.getId()).equals(captcha.getSign())){
            return Result.error("验证失败，请返回第一步");
        }

        // A fresh entity with only the id and password set, so under MyBatis-Plus's default
        // null-skipping strategy, updateById writes just the password.
        WebUser user = new WebUser();
        user.setId(form.getId());
        user.setPassword(md5.getMD5ofStr(form.getPassword()));
        webUserService.updateById(user);
        return Result.ok();

    }

    /**
     * Returns the "type" entry of the cloudStorage config, which setHeadImg maps to local ("1"),
     * QiNiu ("2") or ALi OSS ("3") storage.
     */
    public String config(){
        Map map = adminSysService.getConfigObject("cloudStorage",Map.class);
        return (String) map.get("type");
    }

    /**
     * 设置头像
     */
    @PostMapping("/setHeadImg")
    @ResponseBody
    public Result setHeadImg(@RequestBody String base64, HttpSession session) throws IOException {
        WebUser webUser = (WebUser) session.getAttribute("WebUserSession");
        // With no user in the session, the request fails with code 401 before any file is stored.
        if (null == webUser) throw new RRException("验证过期", 401);


        MultipartFile file = MultipartFileUtils.base64ToMultipart(base64);
        String type = config();
        String path = "";
        // Any other type leaves path as the empty string, and that empty path is still recorded
        // and set as the head image below.
        switch (config()){
            case "1":
                path = localFileService.upload(file);
                break;
            case "2":
                path = qiNiuService.upload(file);
                break;
            case "3":
                path = aLiOssService.upload(file);
                break;
        }

        // Each upload is logged as file type 1 together with its size and the storage type it went
        // to.
        AdminUpFiles upFiles = AdminUpFiles.creatNewEntity();
        upFiles.setFileSrc(path);
        upFiles.setFileType(1);
        upFiles.setFileSize(file.getSize());
        upFiles.setOssType(type);
        adminUpFilesService.save(upFiles);

        Map<String, Object> data = new HashMap<>();
        data.put("src", path);
        // 修改用户头像地址
        webUserService.update(
                Wrappers.<WebUser>lambdaUpdate()
                        .set(WebUser::getHeadImg, path)
                        .eq(WebUser::getId,webUser.getId()));
        // The client gets the stored path under data.src.
        return Result.ok().put("data", data);
    }


}
