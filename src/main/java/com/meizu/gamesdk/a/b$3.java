package com.meizu.gamesdk.a;

import android.content.Context;

/* 重试：再次从asset写入插件文件 */
final class b$3 extends b.a {
    @Override
    protected final void a(Context context) {
        b.a(context, a.a());
    }
}
