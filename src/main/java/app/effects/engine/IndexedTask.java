package app.effects.engine;

/**
 * 带索引的任务
 *
 * Task with index. for *switch* method
 *
 * @see EffectEngine#switchProcessImpl(int)
 * @see EffectEngine#processModes
 */
class IndexedTask implements Runnable {
    private final EffectEngine owner;
    private final int index;

    IndexedTask(EffectEngine effectEngine, int i) {
        this.owner = effectEngine;
        this.index = i;
    }

    @Override
    public void run() {
        if (!this.owner.destroyed && !this.owner.paused) {
            // index must lie within processModes; nothing runs after destroy or while paused.
            this.owner.switchProcessImpl(this.owner.processModes[this.index]);
        }
    }
}
