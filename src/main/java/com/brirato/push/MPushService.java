/*
 * Adds no members, so all of its behaviour comes from JCommonService.
 */
package com.brirato.push;

import cn.jpush.android.service.JCommonService;

public class MPushService extends JCommonService {
}
