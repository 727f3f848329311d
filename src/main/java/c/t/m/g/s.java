/*
 * Stores seven constructor arguments and, when run, passes them to q.access$13400 with 0 as the
 * eighth argument; r is the same runnable except that it passes its field h, which is fixed at 1.
 */
package c.t.m.g;

import java.util.Map;

final class s implements Runnable {
    private String a;
    private int b;
    private int c_4;
    private String d;
    private Map e;
    private Map f;
    private boolean g;

    s(String a, int b, int c_4, String d, Map e, Map f, boolean g) {
        this.a = a;
        this.b = b;
        this.c_4 = c_4;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    @Override
    public final void run() {
        q.access$13400(this.a, this.b, this.c_4, this.d, this.e, this.f, this.g, 0);
    }
}
