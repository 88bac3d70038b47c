/*
 * Sends POST requests to the document and workflow server, one static method per server operation.
 * Each method reads an operation name from string resources and builds the URL from the stored
 * base address plus one of two path templates, with "*" replaced by that name. It then fills
 * AjaxParams and hands everything, with the caller's Handler, to HttpRequest.post. The class keeps
 * no state of its own: the base address is read from CBB_Lib_DFSavePreference on every call, so it
 * has to be stored first, for example by DocAndWflowInit.init.
 */
package com.pellaro.cbb.libdocandwflow.util;

import android.content.Context;
import android.os.Handler;

import com.pellaro.base.http.HttpRequest;
import com.pellaro.cbb.libdocandwflow.R;

import net.tsz.afinal.http.AjaxParams;

/**
 * 说明：接口调用
 */
public class CallService
{
    /**
     * 功能描述：获取服务器地址
     * @param context 上下文
     * @return  服务器地址
     */
    public static String getConfigUrl(Context context)
    {
        // Every request method below starts its URL from this value and reads it again on each
        // call, so a newly saved address takes effect on the next request without rebuilding
        // anything.
        return CBB_Lib_DFSavePreference.getConfigUrl(context);
    }

    /**
     * 功能描述：待办理接口
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param offset  数量
     */
    public static void myStart(Context context,Handler serviceHanlder,boolean showLoader
            ,int offset,String userId)
    {
        // The operation name does two jobs: it fills the "*" in the path template, and it is
        // passed as the second argument of HttpRequest.post.
        String methodName=context.getResources().getString(R.string.cbb_doc_myStart);

            // The base address and the workflow path template are joined with no separator, so any
            // slash between them has to come from one of the two strings.
            String urllogin = getConfigUrl(context);
            urllogin += context.getResources().getString(R.string.cbb_doc_workflowUrl);
            if(urllogin.indexOf("*")!=-1)
            {
                urllogin=urllogin.replace("*",methodName);
            }

            AjaxParams ajaxParams = new AjaxParams();
            try {
                // The int offset is sent as decimal text, so 20 becomes "20". Every method in this
                // class also adds "_clientType" with the fixed value "wap".
                ajaxParams.put("offset", offset+"");
                ajaxParams.put("userId", userId);
                ajaxParams.put("_clientType","wap");

            } catch (Exception e) {
                // A failure while adding parameters is only printed. The request below is still
                // posted, carrying whatever fields were added before the failure.
                e.printStackTrace();
            }
            // The last argument is 5 * 1000 = 5000. Only getStartFormProperties,
            // getProcessCategoryList, getMyprocess, getMyWait, getMystart and getUnReadCount pass
            // 15 * 1000 = 15000 instead.
            HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                    showLoader,5 * 1000);

    }

    /**
     * 功能描述：已办理接口
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param offset  数量
     */
    public static void myProcessed(Context context,Handler serviceHanlder,boolean showLoader
            ,int offset,String userId)
    {
        // The steps match myStart: same workflow template and same offset, userId and _clientType
        // fields. Only the resource naming the operation differs.
        String methodName=context.getResources().getString(R.string.cbb_doc_myProcessed);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_workflowUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            // As in myStart, the int offset is sent as decimal text.
            ajaxParams.put("offset", offset+"");
            ajaxParams.put("userId", userId);
            ajaxParams.put("_clientType","wap");

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,5 * 1000);

    }

    /**
     * 功能描述：未办理接口
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param userId  用户id
     */
    public static void notProcessed(Context context,Handler serviceHanlder,boolean showLoader
            ,String userId)
    {
        // This call differs from myStart and myProcessed in that it takes no offset. Only userId
        // and _clientType are sent.
        String methodName=context.getResources().getString(R.string.cbb_doc_notProcessed);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_workflowUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("userId", userId);
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,5 * 1000);

    }

    /**
     * 功能描述：查看文档
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param instanceId  流程实例id
     * @param userId 用户id
     */
    public static void view(Context context,Handler serviceHanlder,boolean showLoader
            ,String instanceId,String userId)
    {
        // One process instance is identified by instanceId together with userId. taskIsEnd,
        // deleteworkflow and suspend send the same three fields on the same template and differ
        // only in the operation resource.
        String methodName=context.getResources().getString(R.string.cbb_doc_view);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_workflowUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            // instanceId and userId are Strings and are passed to put unchanged, with no
            // conversion.
            ajaxParams.put("instanceId", instanceId);
            ajaxParams.put("userId", userId);
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,5 * 1000);

    }

    /**
     * 功能描述：判断流程是否结束
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param instanceId  流程id
     * @param userId 用户id
     */
    public static void taskIsEnd(Context context,Handler serviceHanlder,boolean showLoader
            ,String instanceId,String userId)
    {
        // The operation name comes from R.string.taskIsEnd. The URL building and fields are the
        // same as in view.
        String methodName=context.getResources().getString(R.string.taskIsEnd);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_workflowUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("instanceId", instanceId);
            ajaxParams.put("userId", userId);
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,5 * 1000);

    }

    /**
     * 功能描述：删除流程
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param instanceId  流程id
     * @param userId 用户id
     */
    public static void deleteworkflow(Context context,Handler serviceHanlder,boolean showLoader
            ,String instanceId,String userId)
    {
        // The request is built exactly as in view, with the operation name taken from
        // R.string.cbb_doc_delete.
        String methodName=context.getResources().getString(R.string.cbb_doc_delete);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_workflowUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("instanceId", instanceId);
            ajaxParams.put("userId", userId);
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,5 * 1000);

    }

    /**
     * 功能描述：终止流程
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param instanceId  流程id
     * @param userId 用户id
     */
    public static void suspend(Context context,Handler serviceHanlder,boolean showLoader
            ,String instanceId,String userId)
    {
        // The request is built exactly as in view, with the operation name taken from
        // R.string.cbb_doc_suspend.
        String methodName=context.getResources().getString(R.string.cbb_doc_suspend);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_workflowUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("instanceId", instanceId);
            ajaxParams.put("userId", userId);
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,5 * 1000);

    }

    /**
     * 功能描述：启动流程表单内容接口
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param userId 用户id
     * @param processId 流程id
     */
    public static void getStartFormProperties(Context context,Handler serviceHanlder,boolean showLoader
            ,int userId,int processId)
    {
        // From here on some methods use the cbb_doc_noneWapUrl template instead of the workflow
        // one. The methods on this template take userId as an int, while the workflow-template
        // methods take it as a String.
        String methodName=context.getResources().getString(R.string.cbb_doc_getStartFormProperties);

        String urllogin = getConfigUrl(context);
        // Only the template resource differs from the workflow calls. The "*" substitution that
        // follows works the same way.
        urllogin += context.getResources().getString(R.string.cbb_doc_noneWapUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            // Both int ids become decimal text, so a userId of 7 is sent as "7".
            ajaxParams.put("userId", userId+"");
            ajaxParams.put("processId", processId+"");
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call passes 15 * 1000 = 15000 as the last argument, where most calls pass 5000.
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,15 * 1000);

    }

    /**
     * 功能描述：获取模板列表
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param userId 用户id
     */
    public static void getProcessCategoryList(Context context,Handler serviceHanlder,boolean showLoader
            ,int userId)
    {
        // Only userId and _clientType are sent, on the noneWap template.
        String methodName=context.getResources().getString(R.string.cbb_doc_getProcessCategoryList);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_noneWapUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("userId", userId+"");
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in getStartFormProperties, the last argument here is 15 * 1000 = 15000.
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,15 * 1000);

    }

    /**
     * 功能描述：获取分类下的流程列表
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param userId 用户id
     * @param categoryId 分类id
     */
    public static void getProcessAttributeList(Context context,Handler serviceHanlder,boolean showLoader
            ,int userId,int categoryId)
    {
        // categoryId, presumably chosen from getProcessCategoryList's results, is sent with userId
        // as decimal text.
        String methodName=context.getResources().getString(R.string.cbb_doc_getProcessAttributeList);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_noneWapUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("userId", userId+"");
            ajaxParams.put("categoryId", categoryId+"");
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Although this call uses the noneWap template, it passes 5 * 1000 = 5000, not 15000, as
        // the last argument.
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,5 * 1000);

    }

    /**
     * Sends the same userId and processId fields as getStartFormProperties, but for a different
     * operation. The last argument is 5 * 1000 instead of 15 * 1000.
     */
    public static void getStartNextTaskInfo(Context context,Handler serviceHanlder,boolean showLoader
            ,int userId,int processId)
    {
        String methodName=context.getResources().getString(R.string.cbb_doc_getStartNextTaskInfo);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_noneWapUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("userId", userId+"");
            ajaxParams.put("processId", processId+"");
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,5 * 1000);

    }

    /**
     * 功能描述：获取下一步信息
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param instanceId id
     * @param userId 用户id
     */
    public static void getNextTaskInfo(Context context,Handler serviceHanlder,boolean showLoader
            ,String instanceId,String userId)
    {
        // The request uses the workflow template, with the same fields as view.
        String methodName=context.getResources().getString(R.string.cbb_doc_getNextTaskInfo);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_workflowUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {

            // instanceId is encoded with the platform default charset and decoded as UTF-8, which
            // leaves it equal on Android, where the default is UTF-8. A null instanceId throws
            // here. The catch below then skips userId and _clientType, but the post still goes
            // out.
            ajaxParams.put("instanceId",new String(instanceId.getBytes(), "utf-8"));
            ajaxParams.put("userId", userId);
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,5 * 1000);

    }

    /**
     * Submits a decision on one task of a process instance through the workflow template. All
     * String arguments are put under keys spelled exactly as the server field names, including the
     * capitalised "Advice" and "Assigner".
     */
    public static void approve(Context context,Handler serviceHanlder,boolean showLoader
            ,String instanceId,String userId,String taskId,String Advice,String Assigner,int approveResult,String formData)
    {
        String methodName=context.getResources().getString(R.string.cbb_doc_approve);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_workflowUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("instanceId", instanceId);
            ajaxParams.put("userId", userId);
            ajaxParams.put("taskId",taskId);
            ajaxParams.put("Advice",Advice);
            ajaxParams.put("Assigner",Assigner);
            // approveResult is the only int here and is sent as decimal text, so 1 becomes "1".
            ajaxParams.put("approveResult",approveResult+"");
            ajaxParams.put("formData",formData);
            ajaxParams.put("_clientType", "wap");

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader, 5 * 1000);
    }

    /**
     * 功能描述：启动流程
     * @param context  上下文
     * @param serviceHanlder
     * @param showLoader  是否显示加载进度
     * @param userId 用户id
     * @param processId 流程id
     * @param formData 流程表单内容
     * @param advice 待办说明
     * @param nextAction  下一流程Id
     * @param nextUsers 下一流程办理人 ID 号
     */
    public static void startProcess(Context context,Handler serviceHanlder,boolean showLoader
            ,int userId,int processId,String formData,String advice,String nextAction,String nextUsers)
    {
        // Starts a new process on the noneWap template, sending the form content, the advice text,
        // the next action and the next users in one request.
        String methodName=context.getResources().getString(R.string.cbb_doc_startProcess);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_noneWapUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            // The int ids are converted with +"", while formData, advice, nextAction and nextUsers
            // are put as given.
            ajaxParams.put("userId", userId+"");
            ajaxParams.put("processId", processId+"");
            ajaxParams.put("formData", formData);
            ajaxParams.put("advice", advice);
            ajaxParams.put("nextAction", nextAction);
            ajaxParams.put("nextUsers", nextUsers);
            ajaxParams.put("_clientType","wap");

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,5 * 1000);

    }

    /**
     * 功能描述：未办理接口待审批
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param offset 数量
     * @param userId  用户id
     */
    public static void notProcessed_waitApprove(Context context,Handler serviceHanlder,boolean showLoader
            ,int offset,String userId)
    {
        // The request is built like myStart, with offset and userId, but uses the operation name
        // from cbb_doc_notProcessed_waitApprove.
        String methodName=context.getResources().getString(R.string.cbb_doc_notProcessed_waitApprove);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_workflowUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("offset", offset+"");
            ajaxParams.put("userId", userId);
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,5 * 1000);
    }

    /**
     * 功能描述：未办理接口批准中
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param offset 数量
     * @param userId  用户id
     */
    public static void notProcessed_suspend(Context context,Handler serviceHanlder,boolean showLoader
            ,int offset,String userId)
    {
        // The request is built like notProcessed_waitApprove, differing only in the operation
        // resource.
        String methodName=context.getResources().getString(R.string.cbb_doc_notProcessed_suspend);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_workflowUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("offset", offset+"");
            ajaxParams.put("userId", userId);
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,5 * 1000);
    }

    /**
     * 功能描述：选择局内局外
     * @param context 上下文
     * @param serviceHanlder
     */
    public static void selectGroup(Context context,Handler serviceHanlder,boolean showLoader
            ,int userId,String flag)
    {
        // Sends userId and the flag string on the noneWap template. The flag is passed through
        // unchanged.
        String methodName=context.getResources().getString(R.string.cbb_doc_selectGroup);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_noneWapUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("userId", userId+"");
            // flag is not checked or converted before it is put.
            ajaxParams.put("flag", flag);
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder,ajaxParams, urllogin,showLoader,
                5 * 1000);
    }

    /**
     * 功能描述：意见更新
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param userId 用户id
     * @param instanceId 流程实例id
     * @param editorId 我的id
     * @param content 意见内容
     */
    public static void updateAdvice(Context context,Handler serviceHanlder,boolean showLoader
            ,int userId,String instanceId,String editorId,String content)
    {
        // Sends an advice text for one instance. editorId and content are Strings put as given,
        // while userId is converted to text.
        String methodName=context.getResources().getString(R.string.cbb_doc_updateAdvice);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_noneWapUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("userId", userId+"");
            ajaxParams.put("instanceId", instanceId);
            // editorId is sent alongside userId as a separate field, and nothing here relates the
            // two values.
            ajaxParams.put("editorId", editorId);
            ajaxParams.put("content", content);
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,5 * 1000);
    }

    /**
     * 功能描述：获取当前用户对选中文件的评价意见
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param userId 用户id
     * @param instanceId 流程实例id
     * @param editorId 我的id
     */
    public static void getAdviceList(Context context,Handler serviceHanlder,boolean showLoader
            ,int userId,String instanceId,String editorId)
    {
        // Takes the same arguments as updateAdvice minus content, on the same template, with 5 *
        // 1000 as the last argument.
        String methodName=context.getResources().getString(R.string.cbb_doc_getAdviceList);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_noneWapUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("userId", userId+"");
            ajaxParams.put("instanceId", instanceId);
            ajaxParams.put("editorId", editorId);
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,5 * 1000);
    }

    /**
     * 功能描述：自定义 我的请求
     * @param context
     * @param serviceHanlder
     * @param showLoader
     * @param userId
     */
    public static void getMyprocess(Context context, Handler serviceHanlder, boolean showLoader
            , int userId, int iDisplayStart, int iDisplayLength) {
        // Along with userId, the int values iDisplayStart and iDisplayLength are sent as decimal
        // text, so 0 and 10 become "0" and "10".
        String methodName = context.getResources().getString(R.string.cbb_getMyprocesst);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_noneWapUrl);
        if (urllogin.indexOf("*") != -1) {
            urllogin = urllogin.replace("*", methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("userId", userId+"");
            ajaxParams.put("iDisplayStart", iDisplayStart+"");
            // The "+ \"\"" conversion behaves the same with or without the spaces used here.
            ajaxParams.put("iDisplayLength", iDisplayLength + "");
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,15 * 1000);

    }
    /**
     * 功能描述：自定义 待我审批请求
     * @param context
     * @param serviceHanlder
     * @param showLoader
     * @param userId
     */
    public static void getMyWait(Context context, Handler serviceHanlder, boolean showLoader
            , int userId, int iDisplayStart, int iDisplayLength) {
        // This call differs from getMyprocess only in the operation resource, cbb_getMyWait. It
        // sends the same three numeric fields and passes 15000 as the last argument.
        String methodName = context.getResources().getString(R.string.cbb_getMyWait);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_noneWapUrl);
        if (urllogin.indexOf("*") != -1) {
            urllogin = urllogin.replace("*", methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("userId", userId+"");
            ajaxParams.put("iDisplayStart", iDisplayStart+"");
            ajaxParams.put("iDisplayLength", iDisplayLength + "");
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,15 * 1000);

    }
    /**
     * 功能描述：自定义 已办結请求
     * @param context
     * @param serviceHanlder
     * @param showLoader
     * @param userId
     */
    public static void getMystart(Context context, Handler serviceHanlder, boolean showLoader
            , int userId, int iDisplayStart, int iDisplayLength) {
        // This call also matches getMyprocess except for the operation resource, cbb_getMystart.
        String methodName = context.getResources().getString(R.string.cbb_getMystart);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_noneWapUrl);
        if (urllogin.indexOf("*") != -1) {
            urllogin = urllogin.replace("*", methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("userId", userId+"");
            ajaxParams.put("iDisplayStart", iDisplayStart+"");
            ajaxParams.put("iDisplayLength", iDisplayLength + "");
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,15 * 1000);
    }

    /**
     * 功能描述：获取待办理总数量
     * @param context 上下文
     * @param serviceHanlder
     * @param showLoader 是否显示加载进度
     * @param userId  用户id
     */
    public static void getUnReadCount(Context context,Handler serviceHanlder,boolean showLoader
            ,int userId)
    {
        // The operation name comes from R.string.oa_gettoDealWith. Only userId and _clientType are
        // sent, on the noneWap template, with 15 * 1000 as the last argument.
        String methodName=context.getResources().getString(R.string.oa_gettoDealWith);

        String urllogin = getConfigUrl(context);
        urllogin += context.getResources().getString(R.string.cbb_doc_noneWapUrl);
        if(urllogin.indexOf("*")!=-1)
        {
            urllogin=urllogin.replace("*",methodName);
        }

        AjaxParams ajaxParams = new AjaxParams();
        try {
            ajaxParams.put("userId", userId+"");
            ajaxParams.put("_clientType","wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.post(context, methodName, serviceHanlder, ajaxParams, urllogin,
                showLoader,15 * 1000);
    }
}
