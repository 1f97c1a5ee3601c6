package top.zenvorix.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * 动态申请权限类
 *  申请的权限需在AndroidManifest.xml里声明
 */

public class PermissionUtil {

    /**
     * Requests all missing permissions in one request with code 100, as an activity runs only one
     * permission request at a time.
     */
    public static void authority(Context context, Activity activity, String[] permissions) {//申请权限
        int code = 100;//自定义一个授予权限码
        // Permissions already granted are filtered out first, so an all-granted list triggers no
        // request.
        ArrayList<String> missing = missingPermissions(context,permissions);//没有授予权限列表,一次申请
        if (!missing.isEmpty()) request(activity, missing.toArray(new String[0]) , code);//请求权限
    }

    /**
     * Keeps input order; duplicates in permissions stay duplicated and are requested twice.
     */
    private static ArrayList<String> missingPermissions(Context context,String[] permissions) {//过滤是否有权限
        ArrayList<String> missing = new ArrayList<>();//创建没有授予权限列表
        for (String permission : permissions)//遍历所有权限
            if (!hasPermission(context,permission)) missing.add(permission);//判断是否有权限,false加入没有授予权限列表
        return missing;//没有授予权限列表
    }

    private static boolean hasPermission(Context context, String permission) {//判断有没有申请某权限
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;//判断是否有权限
    }

    private static void request(Activity activity, String[] permissions , int code) {
        ActivityCompat.requestPermissions(activity, permissions, code);//请求权限
    }

}
