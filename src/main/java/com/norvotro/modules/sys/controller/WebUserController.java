/*
 * Manages site users through webUserService. Insert rejects an account when repeat() finds a match
 * and stores the password as an MD5 hash. Update checks that the user exists and re-runs the
 * duplicate check only when the username changes. Search keeps only delFlag 1 rows. cellEditing
 * and resetPass write partial entities that carry just an id and one value.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.config.MsgConfig;
import com.norvotro.modules.sys.entity.WebUser;
import com.norvotro.utils.MD5;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
  @RequestMapping(value = "/webUser")
public class WebUserController extends BaseController {
    @PostMapping("/insert")
    @ResponseBody
    public Result insert(@RequestBody WebUser webUser){
        // Any non-empty list from repeat() rejects the request with MsgConfig.msg3, while a null
        // or empty list lets the insert proceed.
        List<WebUser> list = webUserService.repeat(webUser);
        if (list!=null&&list.size()!=0)
        {
            return Result.error(MsgConfig.msg3);//账号重复
        }

        MD5 md5 = new MD5();
        // The password is replaced by its MD5 form before WebUser.Entity builds the object that is
        // saved.
        webUser.setPassword(md5.getMD5ofStr(webUser.getPassword()));
        webUserService.save(WebUser.Entity(webUser));
        return Result.ok(200);
    }

    @RequestMapping("/deleteAll")
    @Transactional(rollbackFor = Exception.class)
    public Result deleteall(String ids){
        // For example, "1,2" becomes ["1","2"], and all removals share one transaction that rolls
        // back on an exception.
        String[] splits = ids.split(",");
        webUserService.removeByIds(Arrays.asList(splits));
        return Result.ok();
    }

    @RequestMapping("/delete")
    public boolean delete(Integer id){
        return webUserService.removeById(id);
    }

    @PostMapping("/update")
    @ResponseBody
    public Result update(@RequestBody WebUser webUser){

        // The stored row is looked up first, so an unknown id returns an error without writing
        // anything.
        WebUser byId = webUserService.findById(webUser.getId());
        if (byId == null)
        {
            return Result.error("不存在此用户");
        }
        // An unchanged username skips the duplicate check. A changed or null submitted username
        // falls through to repeat(). The stored username must be non-null for equals to be called.
        if (byId.getUsername().equals(webUser.getUsername()))
        {//不改账号
            webUser.setUpdateTime(DateUtils.timeChuo());
            webUserService.saveOrUpdate(webUser);
            return Result.ok(200);
        }

        // This check only runs when the username differs from the stored one, so a user keeping
        // their own name is not rejected as a duplicate of themselves.
        List<WebUser> list = webUserService.repeat(webUser);
        if (list!=null&&list.size()!=0)
        {
            return Result.error(MsgConfig.msg3);//账号重复
        }
        // Both paths stamp the update time and save the full body. No MD5 step is applied here, so
        // the password field is saved as the body carries it.
        webUser.setUpdateTime(DateUtils.timeChuo());
        webUserService.saveOrUpdate(webUser);
        return Result.ok(200);
    }

    @RequestMapping("/load")
    public WebUser load(Integer id){
      return webUserService.findById(id);
    }

    @RequestMapping("/search")
    public Result search(WebUser webUser, Page<Object> page) throws IOException {
        // Forcing delFlag 1 limits results to rows with that flag, and they are ordered by "id"
        // with the flag false.
        PageUtils<WebUser> result = webUserService.likeQueryPage(webUser.setDelFlag(1),page,"id",false);
        return Result.ok().put("count", result.getTotalCount()).put("data", result.getList());
    }

    @PostMapping("/cellEditing")
    public Result cellEditing(String id, String field, String value) throws IOException {
        // Only the id and the named field are set on a new entity before saving. A non-numeric id
        // throws in Integer.valueOf before the write.
        WebUser webUser = new WebUser();
        BaseCommon.setValue(webUser, field, value);
        webUserService.saveOrUpdate(webUser.setId(Integer.valueOf(id)));
        return Result.ok();
    }


    @RequestMapping("/resetPass")
    public Result resetPass(Integer id) throws IOException {
        MD5 md5 = new MD5();
        // The reset value goes through the same MD5 helper as insert, and the saved entity carries
        // only the id and this password.
        String pass = md5.getMD5ofStr("123456");

        webUserService.saveOrUpdate(new WebUser().setId(id).setPassword(pass));
        return Result.ok("密码已重置为：123456");
    }





}
