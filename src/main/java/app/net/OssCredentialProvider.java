/*
 * Supplies temporary OSS credentials and builds OSSClient instances that use them.
 * getFederationToken reads STS fields from the app server's /api/alToken endpoint and wraps them
 * in an OSSFederationToken. createClient passes this provider to each new client, so the SDK calls
 * it when it needs a token. getInstance creates one shared provider under the class lock on first
 * use.
 */
package app.net;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;

import app.bridge.AppUrls;
import app.util.AppContextUtils;
import app.util.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class  OssCredentialProvider extends OSSFederationCredentialProvider {
    public static OssCredentialProvider instance;

    public static synchronized OssCredentialProvider getInstance() {
        if (instance == null) {
            instance = new OssCredentialProvider();
        }
        return instance;
    }
    public String tokenUrl = "";

    public OssCredentialProvider() {
        // The URL is fixed when the provider is constructed, so a base URL changed afterwards is
        // not seen by an existing instance.
        tokenUrl = AppUrls.getBaseUrl() + "/api/alToken";
    }

    public OSSClient createClient() {
        OSSLog.enableLog();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(13); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        return new OSSClient(AppContextUtils.getAppContext(), AppUrls.getOssEndpoint(), this, conf);
    }

    /**
     * Expects JSON with statusCode and, when it is 1, a data object holding AccessKeyId,
     * AccessKeySecret, SecurityToken and Expiration; any other statusCode returns null instead of
     * throwing.
     */
    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
//key等信息modify为用户身份认证通过之后从应用服务器获取的STS鉴权字段
            URL strUrl = new URL(tokenUrl);
            HttpURLConnection conn = (HttpURLConnection) strUrl.openConnection();
            conn.setConnectTimeout(10000);
            String stsJson = IOUtils.readStreamAsString(conn.getInputStream(), "utf-8");
            JSONObject json = new JSONObject(stsJson);
            int sCode = json.getInt("statusCode");
            if (sCode == 1) {
                JSONObject data = json.getJSONObject("data");
                String accessKeyId = data.getString("AccessKeyId");
                String accessKeySecret = data.getString("AccessKeySecret");
                String securityToken = data.getString("SecurityToken");
                String expiration = data.getString("Expiration");
                return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtils.debug("getFederationToken() called e ：" + e);
            e.printStackTrace();
            // Network, I/O and JSON errors, including a missing statusCode or data field, all
            // reach the SDK as a ClientException that wraps the cause.
            throw new ClientException(e);
        }
    }
}
