// Loaded again every second by the app's login loop; defines the functions the app calls.
function detectLogin() {
    // The chat list pane shows only once a user is logged in.
    if (document.querySelector('#pane-side') && window.Android) {
        Android.hasUser();
    }
}

// The app passes the soft keyboard's height (px) so the page keeps its input in view.
function keyboardHeight(h) {
    document.body.style.paddingBottom = h + 'px';
}
