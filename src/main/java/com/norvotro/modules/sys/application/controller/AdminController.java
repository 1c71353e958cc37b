/*
 * Handles GET /norvotro as the admin entry point. It first calls the WCATOQuery service method,
 * then reads the admin user from the session. A visitor with no session is forwarded to the login
 * page, and a logged-in admin is redirected to the admin index page.
 */
package com.norvotro.modules.sys.application.controller;

import com.norvotro.common.base.BaseController;
import com.norvotro.modules.auth.service.IWCATOService;
import com.norvotro.modules.sys.entity.AdminUser;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 后台入口控制器
 *
 */
@RestController
@RequestMapping("/norvotro")
public class AdminController extends BaseController {

    @Autowired
    private IWCATOService iwcatoService;

    @GetMapping
    public void admin(HttpServletRequest request, HttpServletResponse response) {
        // This call runs on every request, before the session is checked and whether or not anyone
        // is logged in.
        iwcatoService.WCATOQuery();

        AdminUser user = this.getAdminSession();
        try {
            if (user == null) {
                // A server-side forward keeps the browser URL unchanged and resolves this relative
                // path against the request, while the branch below sends the browser to an
                // absolute path.
                request.getRequestDispatcher("application/layuimini-iframe/views/login/login.html").forward(request, response);
            }else {
                response.sendRedirect("/application/layuimini-iframe/index.html");
            }
        } catch (IOException | ServletException e) {
            e.printStackTrace();
        }
    }

}
