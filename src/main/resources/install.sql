-- WC-CMS 数据库结构与初始数据 (MariaDB / MySQL)
-- 由 MyBatis ScriptRunner 执行: 每条语句以分号结尾, 除语句结尾外不得出现分号
-- 每次启动都会执行: 只用 CREATE TABLE IF NOT EXISTS 与 INSERT IGNORE (固定 id)

-- ---------------------------------------------------------------- 表结构

CREATE TABLE IF NOT EXISTS admin_function (
    fid INT NOT NULL AUTO_INCREMENT,
    mid INT DEFAULT NULL,
    fname VARCHAR(255) DEFAULT NULL,
    url VARCHAR(255) DEFAULT NULL,
    sort INT DEFAULT NULL,
    state INT DEFAULT NULL,
    del_flag INT DEFAULT NULL,
    PRIMARY KEY (fid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS admin_ico (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    ico VARCHAR(255) DEFAULT NULL,
    del_flag INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS admin_module (
    mid INT NOT NULL AUTO_INCREMENT,
    mname VARCHAR(255) DEFAULT NULL,
    ico VARCHAR(255) DEFAULT NULL,
    sort INT DEFAULT NULL,
    state INT DEFAULT NULL,
    del_flag INT DEFAULT NULL,
    PRIMARY KEY (mid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS admin_role (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    remark VARCHAR(255) DEFAULT NULL,
    state INT DEFAULT NULL,
    creat_time VARCHAR(255) DEFAULT NULL,
    del_flag INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS admin_role_menu (
    id INT NOT NULL AUTO_INCREMENT,
    role_id INT DEFAULT NULL,
    menu_id INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS admin_sys (
    id INT NOT NULL AUTO_INCREMENT,
    keyword VARCHAR(255) DEFAULT NULL,
    value LONGTEXT DEFAULT NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_keyword (keyword)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS admin_up_files (
    id INT NOT NULL AUTO_INCREMENT,
    file_name VARCHAR(255) DEFAULT NULL,
    file_src VARCHAR(255) DEFAULT NULL,
    file_type INT DEFAULT NULL,
    file_size BIGINT DEFAULT NULL,
    oss_type VARCHAR(255) DEFAULT NULL,
    user_id INT DEFAULT NULL,
    creat_time VARCHAR(255) DEFAULT NULL,
    del_flag INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS admin_user (
    uid INT NOT NULL AUTO_INCREMENT,
    username VARCHAR(255) DEFAULT NULL,
    password VARCHAR(255) DEFAULT NULL,
    cname VARCHAR(255) DEFAULT NULL,
    sign VARCHAR(255) DEFAULT NULL,
    state INT DEFAULT NULL,
    login_time VARCHAR(255) DEFAULT NULL,
    login_ip VARCHAR(255) DEFAULT NULL,
    creat_time VARCHAR(255) DEFAULT NULL,
    del_flag INT DEFAULT NULL,
    PRIMARY KEY (uid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS admin_user_role (
    id INT NOT NULL AUTO_INCREMENT,
    user_id INT DEFAULT NULL,
    role_id INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS admin_win_menu (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    title VARCHAR(255) DEFAULT NULL,
    url VARCHAR(255) DEFAULT NULL,
    icon VARCHAR(255) DEFAULT NULL,
    sort INT DEFAULT NULL,
    is_control INT DEFAULT NULL,
    is_desktopmenu INT DEFAULT NULL,
    state INT DEFAULT NULL,
    del_flag INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS advert_order (
    id INT NOT NULL AUTO_INCREMENT,
    ad_id INT DEFAULT NULL,
    type INT DEFAULT NULL,
    icon VARCHAR(255) DEFAULT NULL,
    url VARCHAR(255) DEFAULT NULL,
    webname VARCHAR(255) DEFAULT NULL,
    color VARCHAR(255) DEFAULT NULL,
    create_time VARCHAR(255) DEFAULT NULL,
    out_trade_no VARCHAR(255) DEFAULT NULL,
    safe_id INT DEFAULT NULL,
    subject VARCHAR(255) DEFAULT NULL,
    price DECIMAL(10,2) DEFAULT NULL,
    pay_amount DECIMAL(10,2) DEFAULT NULL,
    receipt_amount DECIMAL(10,2) DEFAULT NULL,
    pay_time VARCHAR(255) DEFAULT NULL,
    trade_no VARCHAR(255) DEFAULT NULL,
    trade_status VARCHAR(255) DEFAULT NULL,
    status INT DEFAULT 1,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS article_inc (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    father_id INT DEFAULT NULL,
    keyword VARCHAR(255) DEFAULT NULL,
    brief TEXT DEFAULT NULL,
    details LONGTEXT DEFAULT NULL,
    ico VARCHAR(255) DEFAULT NULL,
    creat_time VARCHAR(255) DEFAULT NULL,
    update_time VARCHAR(255) DEFAULT NULL,
    user_id INT DEFAULT NULL,
    selected INT DEFAULT NULL,
    is_top INT DEFAULT NULL,
    is_hot INT DEFAULT NULL,
    view INT DEFAULT 0,
    collection INT DEFAULT 0,
    leaving INT DEFAULT 0,
    source VARCHAR(255) DEFAULT NULL,
    sign VARCHAR(255) DEFAULT NULL,
    collection_sign VARCHAR(255) DEFAULT NULL,
    is_coll INT DEFAULT NULL,
    is_taget INT DEFAULT NULL,
    taget_url VARCHAR(255) DEFAULT NULL,
    is_soft INT DEFAULT 2,
    soft_file_path VARCHAR(255) DEFAULT NULL,
    soft_file_size VARCHAR(255) DEFAULT NULL,
    spare_soft_file_path VARCHAR(255) DEFAULT NULL,
    soft_run_type VARCHAR(255) DEFAULT NULL,
    baidu_push INT DEFAULT NULL,
    bear_paw_push INT DEFAULT NULL,
    is_sys INT DEFAULT NULL,
    is_slide INT DEFAULT 2,
    slide_id INT DEFAULT NULL,
    state INT DEFAULT NULL,
    del_flag INT DEFAULT 1,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS article_nav (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    alias VARCHAR(255) DEFAULT NULL,
    is_ico INT DEFAULT NULL,
    ico VARCHAR(255) DEFAULT NULL,
    sort INT DEFAULT NULL,
    state INT DEFAULT NULL,
    curr_id INT DEFAULT NULL,
    is_curr INT DEFAULT 2,
    is_plate INT DEFAULT NULL,
    is_plate_type INT DEFAULT 2,
    is_app INT DEFAULT NULL,
    del_flag INT DEFAULT NULL,
    is_interest INT DEFAULT NULL,
    style VARCHAR(255) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS collection_binding (
    id INT NOT NULL AUTO_INCREMENT,
    nav_id INT DEFAULT NULL,
    page_id INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS collection_cache (
    id INT NOT NULL AUTO_INCREMENT,
    content LONGTEXT DEFAULT NULL,
    collection_type INT DEFAULT NULL,
    content_type INT DEFAULT NULL,
    interface_type INT DEFAULT NULL,
    sign VARCHAR(255) DEFAULT NULL,
    creat_time VARCHAR(255) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS curr_nav (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    alias VARCHAR(255) DEFAULT NULL,
    icon VARCHAR(255) DEFAULT NULL,
    open_url VARCHAR(255) DEFAULT NULL,
    father_id INT DEFAULT 0,
    sort INT DEFAULT NULL,
    state INT DEFAULT 1,
    del_flag INT DEFAULT 1,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS curr_sonnav (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    father_id INT DEFAULT NULL,
    open_url VARCHAR(255) DEFAULT NULL,
    icon VARCHAR(255) DEFAULT NULL,
    sort INT DEFAULT NULL,
    state INT DEFAULT NULL,
    del_flag INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS links_inc (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    url VARCHAR(255) DEFAULT NULL,
    logo VARCHAR(255) DEFAULT NULL,
    brief TEXT DEFAULT NULL,
    view INT DEFAULT NULL,
    is_sys INT DEFAULT NULL,
    sort INT DEFAULT NULL,
    state INT DEFAULT NULL,
    creat_time VARCHAR(255) DEFAULT NULL,
    update_time VARCHAR(255) DEFAULT NULL,
    del_flag INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS site_inc (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    father_id INT DEFAULT NULL,
    user_id INT DEFAULT NULL,
    color VARCHAR(255) DEFAULT NULL,
    site_http VARCHAR(255) DEFAULT NULL,
    url VARCHAR(255) DEFAULT NULL,
    keyword VARCHAR(255) DEFAULT NULL,
    brief TEXT DEFAULT NULL,
    details LONGTEXT DEFAULT NULL,
    language INT DEFAULT NULL,
    baidu INT DEFAULT NULL,
    sougou INT DEFAULT NULL,
    google INT DEFAULT NULL,
    qq VARCHAR(255) DEFAULT NULL,
    is_ico INT DEFAULT NULL,
    creat_time VARCHAR(255) DEFAULT NULL,
    last_time VARCHAR(255) DEFAULT NULL,
    ico VARCHAR(255) DEFAULT NULL,
    logo VARCHAR(255) DEFAULT NULL,
    cover VARCHAR(255) DEFAULT NULL,
    view INT DEFAULT 0,
    collection INT DEFAULT 0,
    leaving INT DEFAULT 0,
    sort INT DEFAULT NULL,
    is_sys INT DEFAULT NULL,
    state INT DEFAULT NULL,
    del_flag INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_captcha (
    uuid VARCHAR(64) NOT NULL,
    code VARCHAR(255) DEFAULT NULL,
    sign VARCHAR(255) DEFAULT NULL,
    expire_time DATETIME DEFAULT NULL,
    PRIMARY KEY (uuid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_menu (
    id INT NOT NULL AUTO_INCREMENT,
    parent_id INT DEFAULT NULL,
    title VARCHAR(255) DEFAULT NULL,
    icon VARCHAR(255) DEFAULT NULL,
    href VARCHAR(255) DEFAULT NULL,
    target VARCHAR(255) DEFAULT NULL,
    sort INT DEFAULT NULL,
    state INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS web_feedback (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    contact VARCHAR(255) DEFAULT NULL,
    url VARCHAR(255) DEFAULT NULL,
    content TEXT DEFAULT NULL,
    state INT DEFAULT NULL,
    creat_time VARCHAR(255) DEFAULT NULL,
    update_time VARCHAR(255) DEFAULT NULL,
    del_flag INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS web_page (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    ico VARCHAR(255) DEFAULT NULL,
    keyword VARCHAR(255) DEFAULT NULL,
    brief TEXT DEFAULT NULL,
    details LONGTEXT DEFAULT NULL,
    sort INT DEFAULT NULL,
    state INT DEFAULT NULL,
    creat_time VARCHAR(255) DEFAULT NULL,
    update_time VARCHAR(255) DEFAULT NULL,
    del_flag INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS web_protect (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    price DECIMAL(10,2) DEFAULT NULL,
    minute INT DEFAULT NULL,
    type INT DEFAULT NULL,
    create_time VARCHAR(255) DEFAULT NULL,
    update_time VARCHAR(255) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS web_slide (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    links VARCHAR(255) DEFAULT NULL,
    file_url VARCHAR(255) DEFAULT NULL,
    position INT DEFAULT 1,
    sort INT DEFAULT NULL,
    state INT DEFAULT 1,
    creat_time VARCHAR(255) DEFAULT NULL,
    del_flag INT DEFAULT 1,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS web_template (
    id INT NOT NULL AUTO_INCREMENT,
    temp_id INT DEFAULT NULL,
    temp_name VARCHAR(255) DEFAULT NULL,
    temp_img VARCHAR(255) DEFAULT NULL,
    temp_path VARCHAR(255) DEFAULT NULL,
    temp_desc TEXT DEFAULT NULL,
    temp_author VARCHAR(255) DEFAULT NULL,
    temp_author_links VARCHAR(255) DEFAULT NULL,
    edit_max INT DEFAULT NULL,
    edit_min INT DEFAULT NULL,
    creat_time VARCHAR(255) DEFAULT NULL,
    tag_link VARCHAR(255) DEFAULT NULL,
    update_time VARCHAR(255) DEFAULT NULL,
    temp_type INT DEFAULT NULL,
    state INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS web_user (
    id INT NOT NULL AUTO_INCREMENT,
    username VARCHAR(255) DEFAULT NULL,
    password VARCHAR(255) DEFAULT NULL,
    cname VARCHAR(255) DEFAULT NULL,
    mail VARCHAR(255) DEFAULT NULL,
    phone VARCHAR(255) DEFAULT NULL,
    sex INT DEFAULT NULL,
    head_img VARCHAR(255) DEFAULT NULL,
    user_desc TEXT DEFAULT NULL,
    money VARCHAR(255) DEFAULT NULL,
    sign VARCHAR(255) DEFAULT NULL,
    openid VARCHAR(255) DEFAULT NULL,
    openid_name VARCHAR(255) DEFAULT NULL,
    is_sys INT DEFAULT NULL,
    creat_ip VARCHAR(255) DEFAULT NULL,
    creat_time VARCHAR(255) DEFAULT NULL,
    update_time VARCHAR(255) DEFAULT NULL,
    state INT DEFAULT 1,
    del_flag INT DEFAULT 1,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_config (
    id INT NOT NULL AUTO_INCREMENT,
    keyword VARCHAR(255) DEFAULT NULL,
    value LONGTEXT DEFAULT NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_keyword (keyword)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_recommend_key (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    sort INT DEFAULT NULL,
    state INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_slide (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) DEFAULT NULL,
    img VARCHAR(255) DEFAULT NULL,
    url VARCHAR(255) DEFAULT NULL,
    position INT DEFAULT NULL,
    sort INT DEFAULT NULL,
    state INT DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- 系统参数 admin_sys (id=1 为网站信息)

INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (1, 'AdminSysWebSite', '{"title":"WC-CMS","keywords":"WC-CMS","description":"WC-CMS 内容管理系统","ico":"/favicon.ico","logo":"","url":"","copyright":"","icp":"","statistics":""}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (2, 'ATOEntity', '{"path":"http://licence.wc-cms.example/apps_cms_api","authKey":"","secretKey":"","state":0}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (3, 'GetSetting', '{"siteAdd":1,"linksAdd":1,"qqSetting":1,"debug":1}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (4, 'cloudStorage', '{"type":"1","qiniuyun":{"QINIU_IMAGE_DOMAIN":"","accessKey":"","secretKey":"","bucket":""},"aliyun":{"path":"","endPoint":"","accessKeyId":"","accessKeySecret":"","bucketName":"","aliDomain":""}}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (5, 'polymerizationEntity', '{"news":{"appKey":""}}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (6, 'QQOauth', '{"appid":"","appkey":"","url":""}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (7, 'BaiDuPushConfig', '{"site":"","token":"","pushSite":""}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (8, 'MailConfig', '{"host":"localhost","port":2525,"username":"noreply@wc-cms.example","password":""}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (9, 'MailTempConfig', '{"registerTemp":"<p>{siteTitle}：{mail} 您好，您的注册验证码是 <b>{code}</b>，30 分钟内有效。</p><p>{siteTitle}: your registration code for {mail} is <b>{code}</b> (valid for 30 minutes).</p>","forgetTemp":"<p>{siteTitle}：{mail} 您好，请点击以下链接重置密码：<a href=''{link}''>{link}</a></p><p>{siteTitle}: to reset the password of {mail}, open <a href=''{link}''>{link}</a></p>"}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (10, 'searchMedia', '{"img":"","herf":""}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (11, 'FooterImg', '{"img":"","herf":""}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (12, 'ThreeColumns', '[{"id":"0","name":"","href":"","img":"","introduce":"","updateTime":""},{"id":"1","name":"","href":"","img":"","introduce":"","updateTime":""},{"id":"2","name":"","href":"","img":"","introduce":"","updateTime":""}]');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (13, 'IndexTextMedia', '{"state":1,"data":[{"name":"广告位招租","href":"#","color":"#333","updateTime":"","startTime":"","lastTime":""},{"name":"广告位招租","href":"#","color":"#333","updateTime":"","startTime":"","lastTime":""},{"name":"广告位招租","href":"#","color":"#333","updateTime":"","startTime":"","lastTime":""},{"name":"广告位招租","href":"#","color":"#333","updateTime":"","startTime":"","lastTime":""},{"name":"广告位招租","href":"#","color":"#333","updateTime":"","startTime":"","lastTime":""},{"name":"广告位招租","href":"#","color":"#333","updateTime":"","startTime":"","lastTime":""},{"name":"广告位招租","href":"#","color":"#333","updateTime":"","startTime":"","lastTime":""},{"name":"广告位招租","href":"#","color":"#333","updateTime":"","startTime":"","lastTime":""}]}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (14, 'IndexPicMedia', '{"state":1,"data":[[{"href":"#","src":"/img/pushImage.png","updateTime":"","startTime":"","lastTime":""},{"href":"#","src":"/img/pushImage.png","updateTime":"","startTime":"","lastTime":""},{"href":"#","src":"/img/pushImage.png","updateTime":"","startTime":"","lastTime":""},{"href":"#","src":"/img/pushImage.png","updateTime":"","startTime":"","lastTime":""}],[{"href":"#","src":"/img/pushImage.png","updateTime":"","startTime":"","lastTime":""},{"href":"#","src":"/img/pushImage.png","updateTime":"","startTime":"","lastTime":""},{"href":"#","src":"/img/pushImage.png","updateTime":"","startTime":"","lastTime":""},{"href":"#","src":"/img/pushImage.png","updateTime":"","startTime":"","lastTime":""}]]}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (15, 'Edition', '{"maxnum":2,"minnum":3}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (16, 'CodeConfig', '{"userLoginType":2,"userRegisterType":2,"codeType":["1","2","3","4","5"],"mailCodeType":["1","2","3","4","5"]}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (17, 'WebPaySetting', '{"payType":1}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (18, 'HomeSettings', '{"classType":2,"indexPageLimit":26,"plateLimit":7,"domain":""}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (19, 'Template', '{"webTemp":"default","userTemp":"default","mWebTemp":"default","mUserTemp":"default","mWebSwitch":"1","mUserSwitch":"1"}');
INSERT IGNORE INTO admin_sys (id, keyword, value) VALUES (20, 'pseudoOriginal', '{"state":2,"imgLocalhost":2}');

-- ---------------------------------------------------------------- 已安装模板 web_template（默认模板 default，四端各一条，已启用）

INSERT IGNORE INTO web_template (id, temp_name, temp_path, temp_type, state) VALUES (1, '默认模板', 'default', 1, 1);
INSERT IGNORE INTO web_template (id, temp_name, temp_path, temp_type, state) VALUES (2, '默认模板', 'default', 2, 1);
INSERT IGNORE INTO web_template (id, temp_name, temp_path, temp_type, state) VALUES (3, '默认模板', 'default', 3, 1);
INSERT IGNORE INTO web_template (id, temp_name, temp_path, temp_type, state) VALUES (4, '默认模板', 'default', 4, 1);

-- ---------------------------------------------------------------- 管理员 admin / admin123 (md5)

INSERT IGNORE INTO admin_user (uid, username, password, cname, sign, state, creat_time, del_flag) VALUES (1, 'admin', '0192023a7bbd73250516f069df18b500', '管理员', '', 1, '1704067200', 1);

-- ---------------------------------------------------------------- 后台菜单 sys_menu (layuimini)

INSERT IGNORE INTO sys_menu (id, parent_id, title, icon, href, target, sort, state) VALUES (1, 0, '系统管理', 'fa fa-gears', '', '_self', 1, 1);
INSERT IGNORE INTO sys_menu (id, parent_id, title, icon, href, target, sort, state) VALUES (2, 1, '管理员', 'fa fa-user-secret', '/adminUser/search', '_self', 1, 1);
INSERT IGNORE INTO sys_menu (id, parent_id, title, icon, href, target, sort, state) VALUES (3, 1, '前台用户', 'fa fa-users', '/webUser/search', '_self', 2, 1);
INSERT IGNORE INTO sys_menu (id, parent_id, title, icon, href, target, sort, state) VALUES (4, 1, '文章管理', 'fa fa-file-text', '/articleInc/search', '_self', 3, 1);
INSERT IGNORE INTO sys_menu (id, parent_id, title, icon, href, target, sort, state) VALUES (5, 1, '文章模块', 'fa fa-list', '/articleNav/search', '_self', 4, 1);
INSERT IGNORE INTO sys_menu (id, parent_id, title, icon, href, target, sort, state) VALUES (6, 1, '站点管理', 'fa fa-globe', '/siteInc/search', '_self', 5, 1);
INSERT IGNORE INTO sys_menu (id, parent_id, title, icon, href, target, sort, state) VALUES (7, 1, '友情链接', 'fa fa-link', '/linksInc/search', '_self', 6, 1);
INSERT IGNORE INTO sys_menu (id, parent_id, title, icon, href, target, sort, state) VALUES (8, 1, '系统菜单', 'fa fa-bars', '/sysMenu/search', '_self', 7, 1);

-- ---------------------------------------------------------------- 桌面菜单 admin_win_menu

INSERT IGNORE INTO admin_win_menu (id, name, title, url, icon, sort, is_control, is_desktopmenu, state, del_flag) VALUES (1, '网站设置', '网站设置', '/adminSys/WebSiteloadApi', 'fa fa-cog', 1, 1, 1, 1, 1);
INSERT IGNORE INTO admin_win_menu (id, name, title, url, icon, sort, is_control, is_desktopmenu, state, del_flag) VALUES (2, '文章管理', '文章管理', '/articleInc/search', 'fa fa-file-text', 2, 1, 1, 1, 1);
INSERT IGNORE INTO admin_win_menu (id, name, title, url, icon, sort, is_control, is_desktopmenu, state, del_flag) VALUES (3, '用户管理', '用户管理', '/webUser/search', 'fa fa-users', 3, 1, 1, 1, 1);
