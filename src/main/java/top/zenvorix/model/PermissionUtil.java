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
     * Requests each missing permission on its own, with codes counting up from 100, e.g. two
     * missing permissions get codes 100 and 101.
     */
    public static void authority(Context context, Activity activity, String[] permissions) {//申请权限
        int code = 100;//自定义一个授予权限码
        // Permissions already granted are filtered out first, so an all-granted list triggers no
        // request.
        for (String permission : verArr(context,permissions)) {//遍历没有授予权限列表,依次申请权限
            get(activity, permission , code++);//请求权限
        }
    }

    /**
     * Keeps input order; duplicates in permissions stay duplicated and are requested twice.
     */
    private static ArrayList<String> verArr(Context context,String[] permissions) {//过滤是否有权限
        ArrayList<String> ver = new ArrayList<>();//创建没有授予权限列表
        for (String permission : permissions)//遍历所有权限
            if (!ver(context,permission)) ver.add(permission);//判断是否有权限,false加入没有授予权限列表
        return ver;//没有授予权限列表
    }

    private static boolean ver(Context context, String permission) {//判断有没有申请某权限
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;//判断是否有权限
    }

    private static void get(Activity activity, String permission , int code) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, code);//请求权限
    }

}
