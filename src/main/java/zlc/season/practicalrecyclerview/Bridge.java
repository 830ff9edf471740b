/*
 * Wraps each PracticalRecyclerView state change in an object, so a caller can choose the change
 * now and apply it later with doSomething. Each nested class forwards to exactly one recyclerView
 * method. SwipeConflicts is the only one holding data, a flag, and the rest are stateless. The
 * interface is package-private, so only classes in this package can create or use these commands.
 */
package zlc.season.practicalrecyclerview;

interface Bridge {
    void doSomething(PracticalRecyclerView recyclerView);

    class SwipeConflicts implements Bridge {
        /**
         * Fixed at construction and passed unchanged to resolveSwipeConflicts every time
         * doSomething runs.
         */
        private boolean enabled;

        SwipeConflicts(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void doSomething(PracticalRecyclerView recyclerView) {
            recyclerView.resolveSwipeConflicts(enabled);
        }
    }

    /**
     * The load-more commands add no checks of their own. Whether anything happens is left to the
     * recyclerView's IfEnabled methods.
     */
    class ManualLoadMore implements Bridge {
        @Override
        public void doSomething(PracticalRecyclerView recyclerView) {
            recyclerView.manualLoadMoreIfEnabled();
        }
    }

    class AutoLoadMore implements Bridge {
        @Override
        public void doSomething(PracticalRecyclerView recyclerView) {
            recyclerView.autoLoadMoreIfEnabled();
        }
    }

    class ResumeLoadMore implements Bridge {
        @Override
        public void doSomething(PracticalRecyclerView recyclerView) {
            recyclerView.resumeLoadMoreIfEnabled();
        }
    }

    class LoadMoreFailed implements Bridge {
        @Override
        public void doSomething(PracticalRecyclerView recyclerView) {
            recyclerView.showLoadMoreFailedIfEnabled();
        }
    }

    class NoMore implements Bridge {
        @Override
        public void doSomething(PracticalRecyclerView recyclerView) {
            recyclerView.showNoMoreIfEnabled();
        }
    }

    /**
     * Error, Content, Empty and Loading each make one display-and-reset call, so the view switch
     * and status reset can't be split apart by the caller.
     */
    class Error implements Bridge {
        @Override
        public void doSomething(PracticalRecyclerView recyclerView) {
            recyclerView.displayErrorAndResetStatus();
        }
    }

    class Content implements Bridge {
        @Override
        public void doSomething(PracticalRecyclerView recyclerView) {
            recyclerView.displayContentAndResetStatus();
        }
    }

    class Empty implements Bridge {
        @Override
        public void doSomething(PracticalRecyclerView recyclerView) {
            recyclerView.displayEmptyAndResetStatus();
        }
    }

    class Loading implements Bridge {
        @Override
        public void doSomething(PracticalRecyclerView recyclerView) {
            recyclerView.displayLoadingAndResetStatus();
        }
    }
}
