/*
 * Holds the outcome of one asynchronous step and runs queued actions when it completes. Every
 * Stage setter goes through finish, and only the first call gets past it: later results, errors or
 * cancellations are ignored and return false. whenFinished either queues an action or, once the
 * task has completed, runs it on the calling thread. runContinuation and runTaskContinuation chain
 * steps by running a Continuation on an Executor and feeding its return value, exception or
 * returned Task into a new Stage.
 */
package app.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * The result of an asynchronous step: it finishes once, with a result, an error or cancelled,
 * and then runs whatever was waiting for it. A Stage is the side that finishes it.
 */
class Task {
    private boolean completed;
    private boolean cancelled;
    private Object result;
    private Exception error;
    /**
     * Holds the actions registered before completion. finish swaps the list for null, and
     * whenFinished never adds to it afterwards because it checks completed under the same lock.
     */
    private List<Runnable> waiting = new ArrayList<Runnable>();

    synchronized boolean isCancelled() {
        return cancelled;
    }

    synchronized Object getResult() {
        return result;
    }

    synchronized Exception getError() {
        return error;
    }

    /** Runs action once this task has finished, at once when it already has. */
    void whenFinished(Runnable action) {
        synchronized (this) {
            if (!completed) {
                waiting.add(action);
                return;
            }
        }
        // Runs outside the lock, so an action that blocks or calls back into this task cannot hold
        // up other threads or deadlock.
        action.run();
    }

    private boolean finish(Object result, Exception error, boolean cancelled) {
        List<Runnable> actions;
        synchronized (this) {
            if (completed) {
                return false;
            }
            completed = true;
            this.result = result;
            this.error = error;
            this.cancelled = cancelled;
            // The list is taken and cleared under the lock. The actions then run after the lock is
            // released, on the thread that finished the task, in the order they were added.
            actions = waiting;
            waiting = null;
        }
        for (Runnable action : actions) {
            action.run();
        }
        return true;
    }

    /** Finishes its task; only the first call counts. */
    static class Stage {
        final Task task = new Task();

        boolean setResult(Object result) {
            return task.finish(result, null, false);
        }

        boolean setError(Exception error) {
            return task.finish(null, error, false);
        }

        boolean setCancelled() {
            return task.finish(null, null, true);
        }
    }

    /** Runs continuation on executor and finishes stage with what it returns or throws. */
    static void runContinuation(final Stage stage, final Continuation continuation, final Task task,
                                Executor executor) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        stage.setResult(continuation.then(task));
                    } catch (CancellationException e) {
                        // A continuation that throws CancellationException cancels the next stage
                        // rather than failing it.
                        stage.setCancelled();
                    } catch (Exception e) {
                        stage.setError(e);
                    }
                }
            });
        } catch (Exception e) {
            // execute itself can throw, for example when the executor rejects the work, so the
            // stage fails with that exception instead of never finishing.
            stage.setError(e);
        }
    }

    /**
     * Like runContinuation, but the continuation returns a Task: stage finishes as that task
     * does (a null task counts as a null result).
     */
    static void runTaskContinuation(final Stage stage, final Continuation continuation, final Task task,
                                    Executor executor) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A return value that is not a Task makes this cast throw
                        // ClassCastException, which the generic catch turns into an error on the
                        // stage.
                        final Task next = (Task) continuation.then(task);
                        if (next == null) {
                            stage.setResult(null);
                            return;
                        }
                        next.whenFinished(new Runnable() {
                            @Override
                            public void run() {
                                // Runs when next finishes, possibly on another thread, and copies
                                // its outcome into stage: cancellation is checked before error,
                                // and error before result.
                                if (next.isCancelled()) {
                                    stage.setCancelled();
                                } else if (next.getError() != null) {
                                    stage.setError(next.getError());
                                } else {
                                    stage.setResult(next.getResult());
                                }
                            }
                        });
                    } catch (CancellationException e) {
                        stage.setCancelled();
                    } catch (Exception e) {
                        stage.setError(e);
                    }
                }
            });
        } catch (Exception e) {
            stage.setError(e);
        }
    }
}
