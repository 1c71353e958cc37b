/*
 * Accepts multipart uploads on three POST endpoints and stores each file with the backend chosen
 * by the cloudStorage setting: "1" for local disk, "2" or "3" for one of two cloud storage
 * services. Each endpoint calls config() to pick the backend, then passes the file to that service
 * to get its stored path. It records the path, size, file type 1 and backend code as an
 * AdminUpFiles row. The reply shape differs by endpoint: a Result with src and size, a bare list
 * with code 0 for each file, or errno 0 plus a list of paths.
 */
package com.norvotro.modules.sys.application.controller;

import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.oss.service.IALiOssService;
import com.norvotro.modules.oss.service.ILocalFileService;
import com.norvotro.modules.oss.service.IQiNiuService;
import com.norvotro.modules.sys.entity.AdminUpFiles;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.IAdminUpFilesService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/upload")
public class UplodController extends BaseController {

    @Resource
    IAdminUpFilesService adminUpFilesService;
    @Autowired
    private IAdminSysService adminSysService;
    //七牛
    @Autowired
    private IQiNiuService qiNiuService;
    // 本地
    @Autowired
    private ILocalFileService localFileService;
    // 阿里云
    @Autowired
    private IALiOssService aLiOssService;

    /**
     * 1：本地   2：七牛   3：阿里云
     *
     * @return 返回
     */
    public String config() {
        // Reads the cloudStorage config entry as a map, and its type value must be the string "1",
        // "2" or "3" for any backend to run.
        Map cloudStorage = adminSysService.getConfigObject("cloudStorage",Map.class);

        return (String) cloudStorage.get("type");
    }

    // 上传图片
    @RequestMapping(value = "/file", method = RequestMethod.POST)
    public Result file(@RequestParam(value = "file") MultipartFile file) throws IOException {


        // The type is read here for the database record and config() is called again for the
        // switch, so the setting is looked up twice per upload.
        String type = config();

        String path = "";
        switch (config()) {
            case "1": //本地
                path = localFileService.upload(file);
                break;
            case "2": //七牛
                path = qiNiuService.upload(file);
                break;
            case "3": //阿里云
                path = aLiOssService.upload(file);
                break;
            // For any other type no backend runs, and path stays the empty string, which is still
            // saved and returned.
            default:
                break;
        }

        AdminUpFiles upFiles = AdminUpFiles.creatNewEntity();
        upFiles.setFileSrc(path);
        upFiles.setFileType(1);
        upFiles.setFileSize(file.getSize());
        upFiles.setOssType(type);
        adminUpFilesService.save(upFiles);

        Map<String, Object> data = new HashMap<>();
        data.put("src", path);
        data.put("size", file.getSize());

        // The reply nests src and size under data, with "上传成功" as the message.
        return Result.ok("上传成功").put("data", data);


    }

    @RequestMapping(value = "/fileAll", method = RequestMethod.POST)
    public List<Map<String, Object>> FileAll(@RequestParam(value = "file") MultipartFile[] file) throws IOException {

        List<Map<String, Object>> mapList = new ArrayList<>();

        // Config is re-read for every file, and each file is uploaded and saved before the next
        // one starts. An IOException from any upload ends the request, while earlier files stay
        // stored and recorded, since this method is not transactional.
        for (MultipartFile multipartFile : file) {
            String type = config();
            String src = "";
            switch (type) {
                case "1": //本地
                    src = localFileService.upload(multipartFile);
                    break;
                case "2": // 七牛
                    src = qiNiuService.upload(multipartFile);
                    break;
                case "3": //阿里云
                    src = aLiOssService.upload(multipartFile);
                    break;
            }

            // 返回客户端
            Map<String, Object> map = new HashMap<>();
            // Each entry carries its own code 0 because this endpoint returns the bare list rather
            // than a Result.
            map.put("code", 0);
            map.put("src", src);
            map.put("size", multipartFile.getSize());
            mapList.add(map);

            // 保存信息 到数据库
            AdminUpFiles upFiles = AdminUpFiles.creatNewEntity();
            upFiles.setFileSrc(src);
            upFiles.setOssType(type);
            upFiles.setFileSize(multipartFile.getSize());
            upFiles.setFileType(1);
            adminUpFilesService.save(upFiles);

        }

        return mapList;
    }

    @RequestMapping(value = "/wangEditFile", method = RequestMethod.POST)
    public Result wangEditFile(@RequestParam(value = "file") MultipartFile[] file) throws IOException {

        Map<String, Object> map = new HashMap<>();
        List<String> img = new ArrayList<>();

        for (MultipartFile multipartFile : file) {
            String type = config();
            String src = "";
            switch (type) {
                case "1": //本地
                    src = localFileService.upload(multipartFile);
                    break;
                case "2": // 七牛
                    src = qiNiuService.upload(multipartFile);
                    break;
                case "3": //阿里云
                    src = aLiOssService.upload(multipartFile);
                    break;
            }

            // 返回客户端
            img.add(src);

            // 保存信息 到数据库
            AdminUpFiles upFiles = AdminUpFiles.creatNewEntity();
            upFiles.setFileSrc(src);
            upFiles.setOssType(type);
            upFiles.setFileSize(multipartFile.getSize());
            upFiles.setFileType(1);
            adminUpFilesService.save(upFiles);

        }

        // Replies with errno 0 and data as the stored paths in upload order. An empty file array
        // gives an empty list.
        return Result.ok().put("errno", 0).put("data", img);
    }

}
