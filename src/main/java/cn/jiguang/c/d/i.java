/*
 * Routes actions to a push service from a lazily created singleton. Callers enter through
 * b(Context,String,Bundle) or a(Context,String,Bundle). Both first run the one-time setup in
 * b(Context), which records the application context and several process flags. They then either
 * start PushService directly with an Intent via c, or hand the request to cn.jiguang.c.f.d wrapped
 * in a j that carries flag 0 or 1. Separately, access$4500 matches an action against entries of
 * the z table and forwards its Bundle to cn.jiguang.c.b.e, to a, or to Protocol.SendData.
 */
package cn.jiguang.c.d;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.c.a_2;
import cn.jiguang.service.Protocol;
import cn.jpush.android.service.PushService;

import java.util.Iterator;

public final class i {
   
  /**
   * Application context, stored by b(Context) and by a(Context,String,Bundle) and passed on by
   * access$4500.
   */
  Context b_3;
  /**
   * Set once b(Context) has finished, so the setup runs only on the first call.
   */
  private boolean a_3;
  /**
   * Result of cn.jiguang.f.a.p, cached on first setup and returned by a(Context); when false,
   * setup also zeroes cn.jiguang.c.b.b.a_3.
   */
  private boolean e_3;
  /**
   * True only when the current process name equals the package name.
   */
  boolean g_2;
  /**
   * True only when both the p and q checks pass; when false, setup calls f.a().a.
   */
  private boolean f_2;
  static final String[] z;
  static {
    // Decodes the XOR-masked string table, then creates the lock object.
    String[] decoded = new String[23];
    // index stays one ahead of step after each pass, so the loop stops after filling slot 22 with
    // step at 21, which matches the 23-slot array.
    int index = 0;
    String encoded = "";
    int step = -1;
    while (true) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      do {
        int key;
        // The mask key cycles through five values by position, so for example position 7 uses the
        // same key as position 2 (7 % 5 = 2).
        switch (pos % 5) {
          case 0:
            key = 71;
            break;
          case 1:
            key = 94;
            break;
          case 2:
            key = 3;
            break;
          case 3:
            key = 95;
            break;
          default:
            key = 125;
            break;
        }
        chars[pos] = (char) (key ^ chars[pos]);
        pos++;
      } while (pos < length);
      decoded[index] = new String(chars).intern();
      if (step == 21) {
        z = decoded;
        // The lock is created inside the static initializer, so it exists before any call to a()
        // can synchronize on it.
        c = new Object();
        break;
      }
      index = step + 2;
      step++;
      encoded = "";
    }
  }

  private static i d_3;
  private static Object c;

  /**
   * Returns the one shared instance, creating it under lock c on first use so that concurrent
   * first calls create only one.
   */
  public static i a() {
    synchronized (c) {
      if (d_3 == null) {
          d_3 = new i();
      }
    }

    return d_3;
  }

  /**
   * The first two branches depend on cn.jiguang.c.b.g.a_3: while it is 0 they call f() on the e
   * singleton instead of sending anything. An action that matches no branch is only logged.
   */
  static void access$4500(i owner, String action, Bundle bundle) {
    cn.jiguang.d.d.c(z[0], z[6] + action + z[1] + bundle);
    // Hands the stored application context to the e singleton before any branch runs.
    cn.jiguang.c.b.e.a().a(owner.b_3);
    if (action.equals(z[11])) {
      if (cn.jiguang.c.b.g.a_3.get() == 0L) {
        cn.jiguang.c.b.e.a().f();
      }
    } else if (action.equals(z[10])) {
      if (cn.jiguang.c.b.g.a_3.get() == 0L) {
        cn.jiguang.c.b.e.a().f();
      } else {
        // The payload under key z[2] goes through b.a with argument 1 before SendData, while the
        // z[15] branch passes its bytes on unchanged.
        byte[] data = cn.jiguang.c.e.a.a.b.a(bundle.getByteArray(z[2]), 1);
        int option = bundle.getInt(z[4]);
        Protocol.SendData(cn.jiguang.c.b.g.a_3.get(), data, option);
      }
    } else if (z[7].equals(action)) {
      cn.jiguang.c.b.e.a().b(bundle);
    } else if (z[12].equals(action)) {
      cn.jiguang.c.b.e.a().a(bundle);
    } else if (action.equals(z[5])) {
      String value = bundle.getString(z[13]);
      a.a();
      a.a(owner.b_3, value, cn.jiguang.c.b.g.a_3.get(), bundle, cn.jiguang.c.b.e.a().b());
    } else if (action.equals(z[3])) {
      String value = bundle.getString(z[13]);
      cn.jiguang.c.b.e.a().a(value, bundle, a_2.f);
    } else if (action.equals(z[9])) {
      String value = bundle.getString(z[13]);
      cn.jiguang.c.b.e manager = cn.jiguang.c.b.e.a();
      String unusedValue = a_2.f;
      manager.a(value, bundle);
    } else if (action.equals(z[15])) {
      byte[] data = bundle.getByteArray(z[2]);
      int code = bundle.getInt(z[14]);
      String value = bundle.getString(z[13]);
      cn.jiguang.c.b.e.a();
      cn.jiguang.c.b.e.a(data, value, code);
    } else {
      cn.jiguang.d.d.g(z[0], z[8] + action);
    }
  }

  /**
   * Static bridge to c that starts PushService; owner is not used.
   */
  static boolean access$5900(i owner, Context context, String action, Bundle bundle) {
    return c(context, action, bundle);
  }

  /**
   * Runs setup and then always queues a j with flag 1, whatever cn.jiguang.c.b.b.c() returns.
   */
  public final void a(Context context, String action, Bundle bundle) {
    cn.jiguang.d.d.c(z[0], z[18] + action + z[1]
			+ (bundle == null ? z[17] : bundle.toString()));
    b(context);
    if (b_3 == null) {
      b_3 = context.getApplicationContext();
    }
    cn.jiguang.c.f.d.a().a(
			new j(this, context, action, bundle,
		  		  				1));
  }

  /**
   * Runs setup if needed and returns the p result cached on the first call; a later, different
   * context does not change it.
   */
  public final boolean a(Context context) {
    b(context);
    return e_3;
  }

  /**
   * Nothing is done when JCoreInterface.init returns false; otherwise PushService is started at
   * once when cn.jiguang.c.b.b.c() is true, or a j with flag 0 is queued.
   */
  public final void b(Context context, String action, Bundle bundle) {
      cn.jiguang.d.d.c(z[0], z[22] + action + z[1]
			+ (bundle == null ? z[17] : bundle.toString()));

    if (!JCoreInterface.init(context, false)) {
      cn.jiguang.d.d.g(z[0], z[20]);
    } else {
      b(context);
      if (context == null) {
          cn.jiguang.d.d.g(z[0], z[21]);
      } else {
        if (cn.jiguang.c.b.b.c()) {
          c(context, action, bundle);
        } else {
			cn.jiguang.c.f.d.a().a(
					new j(this, context, action, bundle,
				  		  				0));
        }
      }
    }
  }

  /**
   * One-time setup guarded by a_3: later calls return immediately, even when given a different
   * context.
   */
  private void b(Context context) {
    if (!a_3) {
      b_3 = context.getApplicationContext();
      e_3 = cn.jiguang.f.a.p(context);
      if (!e_3) {
        cn.jiguang.c.b.b.a_3 = 0;
      }

      f_2 = (e_3 && cn.jiguang.f.a.q(context));

      // Because f_2 needs e_3, this call also runs whenever the p check failed.
      if (!f_2) {
        f.a().a(context);
      }

      // Find the name of the current process
      int myPid = android.os.Process.myPid();
      Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager) b_3.getSystemService(z[19]))
              .getRunningAppProcesses().iterator();
      String processName = "";
      while (iterator.hasNext()) {
        ActivityManager.RunningAppProcessInfo info = iterator.next();
        if (info.pid == myPid) {
          processName = info.processName;
          break;
        }
      }
      String packageName = b_3.getPackageName();
      // For example, an app's main process is named after its package by default, so it gets true,
      // while a process declared as package:remote gets false.
      g_2 = processName != null && packageName != null && b_3.getPackageName().equals(processName);
      // Set last, so that if anything above throws, the next call retries the whole setup.
      a_3 = true;
    }
  }

  /**
   * Builds an explicit Intent for PushService carrying the action and any extras. Returns true
   * once startService returns, and false after logging when it throws SecurityException; other
   * exceptions propagate.
   */
  static boolean c(Context context, String action, Bundle bundle) {
    boolean success = false;
    try {
      Intent intent = new Intent(context, PushService.class);
      intent.setAction(action);
      if (bundle != null) {
        intent.putExtras(bundle);
      }
      context.startService(intent);
      success = true;
    } catch (SecurityException e) {
      cn.jiguang.d.d.h(z[0], z[16] + e.getMessage());
    }
    return success;
  }
}
