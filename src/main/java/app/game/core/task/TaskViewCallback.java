package app.game.core.task;

/**
 * Implemented by the task list view and its host: whether any game task exists.
 */
public interface TaskViewCallback {
    boolean hasTasks();
}
