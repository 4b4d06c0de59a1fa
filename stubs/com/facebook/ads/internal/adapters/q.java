// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
// What a native adapter tells its controller: loaded, failed, impression, click.
package com.facebook.ads.internal.adapters;

public interface q {
    void a(i nativeAdapter);

    void a(i nativeAdapter, com.facebook.ads.internal.protocol.a error);

    void b(i nativeAdapter);

    void c(i nativeAdapter);
}
