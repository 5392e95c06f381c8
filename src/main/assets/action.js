// Advanced mode: lay the desktop page out at a width it supports and let it scroll sideways.
(function () {
    var meta = document.querySelector('meta[name=viewport]');
    if (!meta) {
        meta = document.createElement('meta');
        meta.name = 'viewport';
        document.head.appendChild(meta);
    }
    meta.content = 'width=1024';
    document.body.style.overflowX = 'auto';
})();
