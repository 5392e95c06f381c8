package keyboard;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors kept by type, then by priority; callers lock cache themselves.
 */
public final class ThreadPools {

  public static final Map<Integer, Map<Integer, ExecutorService>> cache = new HashMap<>();

  public static final class ExecutorFactory {
    /**
     * 单线程后台执行器.
     */
    public static ExecutorService newExecutor() {
      return Executors.newSingleThreadExecutor();
    }
  }
}
