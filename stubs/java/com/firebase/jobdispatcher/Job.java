// Stand-in for firebase-jobdispatcher's Job (not served): what to run, when and under which
// constraints.
package com.firebase.jobdispatcher;

public final class Job {

    private final Builder mBuilder;

    private Job(Builder builder) {
        mBuilder = builder;
    }

    public String getTag() {
        return mBuilder.tag;
    }

    public Class<? extends JobService> getService() {
        return mBuilder.service;
    }

    public boolean shouldReplaceCurrent() {
        return mBuilder.replaceCurrent;
    }

    public boolean isRecurring() {
        return mBuilder.recurring;
    }

    public Trigger.ExecutionWindow getTrigger() {
        return mBuilder.trigger;
    }

    public RetryStrategy getRetryStrategy() {
        return mBuilder.retryStrategy;
    }

    public int[] getConstraints() {
        return mBuilder.constraints;
    }

    public static final class Builder {
        private String tag;
        private Class<? extends JobService> service;
        private boolean replaceCurrent;
        private boolean recurring;
        /**
         * By default this waits for a 0 to 30 second window. The library's builder defaults to
         * Trigger.NOW.
         */
        private Trigger.ExecutionWindow trigger = Trigger.executionWindow(0, 30);
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
        private int[] constraints = new int[0];

        Builder() {
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setTrigger(Trigger.ExecutionWindow trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Job build() {
            // This stub throws IllegalStateException. The library's build() reports a missing tag
            // or service through its validator's ValidationException instead.
            if (tag == null || service == null)
                throw new IllegalStateException("A job needs a tag and a service");
            return new Job(this);
        }
    }
}
