/*
 * The callback a finished Task is handed to; its return value or thrown exception becomes the next
 * step's outcome.
 */
package app.task;

/**
 * A continuation: what runs once a Task has finished, given that task.
 */
interface Continuation {
    Object then(Task task) throws Exception;
}
