/*
 * Implements QQ OAuth2 login in two requests: /qq/oauth stores a random state in the session and
 * redirects the browser to QQ's authorize page, and /qq/callback checks that state, trades the
 * returned code for an access token, fetches the openid and profile, then logs in the matching
 * local user or registers a new one. Both steps read the app id, key and redirect URL from the
 * "QQOauth" system config row. The logged-in user is shared through the "WebUserSession" session
 * attribute, and every callback outcome renders the same user_callback view with a code and msg in
 * the model.
 */
package com.norvotro.modules.auth.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.norvotro.common.QQHttpClient;
import com.norvotro.common.addTableUtils;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.auth.entity.QQAuthEntity;
import com.norvotro.modules.sys.entity.AdminSys;
import com.norvotro.modules.sys.entity.WebUser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

/**
* QQ授权登录
*/
@RestController
@RequestMapping("/qq")
public class QQAuthController extends BaseController {

	/**
	 * Template folder prefix; every callback result renders userTpl + "/user_callback".
	 */
	String userTpl = "user";
	/**
	* 读取QQ登录配置
	*/
	private QQAuthEntity getQQOauth() {
		
		// The config is a JSON string held in the row's value and parsed with Gson, so each
		// request rereads the current settings.
		AdminSys adminSys = adminSysService.getConfigSys("QQOauth");
		
		Gson gson = new Gson();
		return gson.fromJson(adminSys.getValue(), QQAuthEntity.class);
	}
	
	/**
	* QQ授权
	*/
	@RequestMapping("/oauth")
	public void qq(HttpSession session, HttpServletResponse response)throws IOException {
		
		QQAuthEntity oauth = getQQOauth();
		
		// Dashes are stripped, leaving 32 hex characters; a second /oauth call in the same session
		// overwrites the earlier state.
		String uuid = UUID.randomUUID().toString().replaceAll("-", "");
		session.setAttribute("state",uuid);
		
		// The redirect URL is encoded because it travels as a query parameter inside the authorize
		// URL.
		String url = "https://graph.qq.com/oauth2.0/authorize?response_type=code&client_id=" + oauth.getAppid() + "&redirect_uri=" + URLEncoder.encode(oauth.getUrl()) + "&state=" + uuid;
		response.sendRedirect(url);
	}
	
	/**
	*	QQ回调并处理登录
	*/
	@RequestMapping("/callback")
	public ModelAndView qqcallback(HttpServletRequest request , Model model) throws Exception {
		
		HttpSession session = request.getSession();
		
		String code = request.getParameter("code");
		String state = request.getParameter("state");
		String uuid = (String)session.getAttribute("state");
		
		// Rejects a callback whose state is missing from the session, for example when the session
		// expired or /oauth was never called, or differs from the one issued.
		if (uuid == null || !uuid.equals(state)) {
			model.addAttribute("code", 500);
			model.addAttribute("msg", "QQ登录状态错误，请重试！");
            return new ModelAndView(userTpl + "/user_callback", "model", model);
		}
		
		QQAuthEntity oauth = getQQOauth();
		// The token request reuses the app id and redirect URL from the authorize step;
		// QQHttpClient.getAccessToken extracts the token from the reply.
		String url = "https://graph.qq.com/oauth2.0/token?grant_type=authorization_code&client_id=" + oauth.getAppid() + "&client_secret=" + oauth.getAppkey() + "&code=" + code + "&redirect_uri=" + oauth.getUrl();
		String access_token = QQHttpClient.getAccessToken(url);

        url = "https://graph.qq.com/oauth2.0/me?access_token=" + access_token;
        // The openid identifies this QQ user for this app and is the key used to find the local
        // account below.
        String openid = QQHttpClient.getOpenID(url);

        url = "https://graph.qq.com/user/get_user_info?access_token=" + access_token + "&oauth_consumer_key=" + oauth.getAppid() + "&openid=" + openid;
        JSONObject jsonObject = QQHttpClient.getUserInfo(url);

        // Profile fields are cast to String; gender is compared with "男" during registration.
        String gender = (String) jsonObject.get("gender");
        String nickname = (String) jsonObject.get("nickname");
        String figureurl_qq_2 = (String) jsonObject.get("figureurl_qq_2");
        	
        // A non-null result means a returning user; null leads to registration.
        WebUser userOpenid = webUserService.openid(openid);
        
        if(userOpenid != null){
        	
        	// Refreshes the stored QQ nickname on each login before the user is put in the
        	// session.
        	userOpenid.setOpenidName(nickname);
    		webUserService.saveOrUpdate(userOpenid);
        	
    		session.setAttribute("WebUserSession", userOpenid);
			model.addAttribute("code", 200);
			model.addAttribute("msg", "QQ登录成功");
		    return new ModelAndView(userTpl + "/user_callback", "model", model);
        }
        /**
        * 开始注册
        */
        WebUser user = new WebUser();

        user.setOpenid(openid);
        // Any gender value other than "男" is stored as 2.
        user.setSex(gender.equals("男") ? 1 : 2);
        user.setCname(nickname);
        user.setHeadImg(figureurl_qq_2);
        user.setOpenidName(nickname);

        // The object returned by addTableUtils.addUser is used from here on, and state 4 is set
        // after it so that value is the one saved.
        user = addTableUtils.addUser(user);
        // 4 = QQ登录注册的用户
        user.setState(4);
        
        // When save reports false, no session attribute is set and code 400 is returned.
        boolean flag = webUserService.save(user);
        if(!flag){
        	model.addAttribute("code", 400);
			model.addAttribute("msg", "QQ登录失败，请重试！");
		    return new ModelAndView(userTpl + "/user_callback", "model", model);
        }
        
        // Reloads the user by openid instead of reusing user, so the session holds the row as
        // stored.
        WebUser webUser = webUserService.openid(openid);
        session.setAttribute("WebUserSession", webUser);
		model.addAttribute("code", 200);
		model.addAttribute("msg", "QQ登录成功");
	    return new ModelAndView(userTpl + "/user_callback", "model", model);
    }
}
