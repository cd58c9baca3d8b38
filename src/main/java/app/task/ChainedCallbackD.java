/*
 * Adapts task completion into a call to Task.runTaskContinuation. The stage, next continuation and
 * executor captured at construction are passed along with the completed task, and null is
 * returned.
 */
package app.task;

import java.util.concurrent.Executor;

class ChainedCallbackD implements Continuation {
    final Task task;
    final Task.Stage stage;
    final Continuation next;
    final Executor executor;

    ChainedCallbackD(Task task, Task.Stage stage,
                     Continuation next, Executor executor) {
        this.task = task;
        this.stage = stage;
        this.next = next;
        this.executor = executor;
    }

    @Override
    public Object then(Task r) {
        return forwardResult(r);
    }

    /**
     * Returns null, so the chained value is empty; the actual forwarding happens inside
     * runTaskContinuation.
     */
    public Void forwardResult(Task result) {
        Task.runTaskContinuation(stage, next, result, executor);
        return null;
    }
}
