// Stand-in for the Tencent location SDK's listener (shrunk name b): gets a location, an error code (0 is success) and a reason.
package com.tencent.map.a;

public interface b {
    void a(a location, int error, String reason);
}
