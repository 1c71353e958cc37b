/*
 * After an authorization check, fetches headline news of a given type from a remote news endpoint,
 * using the app key from the polymerizationEntity setting, which is read again on each request.
 * Successful raw replies are cached and returned parsed under data.
 */
package com.norvotro.modules.interface2.service.impl;

import com.norvotro.common.Result;
import com.norvotro.common.http.HttpUtils;
import com.norvotro.modules.auth.service.IWCATOService;
import com.norvotro.modules.interface2.entity.PolymerizationEntity;
import com.norvotro.modules.interface2.service.PolymerizationService;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.ICollectionCacheService;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PolymerizationServiceImpl implements PolymerizationService {

    @Autowired
    private ICollectionCacheService collectionCacheService;
    @Autowired
    private IWCATOService iwcatoService;
    @Autowired
    private IAdminSysService adminSysService;

    public PolymerizationEntity config(){
        return adminSysService.getConfigObject("polymerizationEntity",PolymerizationEntity.class);
    }

    public String reqData(String type){
        String url="https://v.juhe.cn/toutiao/index";//请求接口地址
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("key",config().getNews().getAppKey());
        reqMap.put("type",type);

        return HttpUtils.post(url, reqMap);
    }

    @Override
    public Result newsData(String type) {
        //判断授权
        if (!iwcatoService.WCATOQueryAuth()){
            return Result.error("未授权，请检查OTA配置");
        }

        String res = reqData(type);

        JSONObject json = JSONObject.fromObject(res);
        //请求失败时 HttpUtils 返回的是 code/msg，没有 error_code
        if (!json.has("error_code")){
            return Result.error(json.optString("msg"));
        }

        int error_code = json.getInt("error_code");

        //请求成功
        if (error_code == 0){
            // Only a zero error_code stores the raw response text in the cache together with its
            // type; any other code returns the remote reason.
            collectionCacheService.saveCache(res,type,1,1,1);
        }else {
            return Result.error(String.valueOf(json.get("reason")));
        }

        return Result.ok().put("data",json);
    }
}
